/*
 * Mapped from "missing_instance"; shouldThrow returns true for it, even inside a
 * CompositeException.
 */
package eu.velromex.library.network.exceptions

object MissingInstanceException : GenericException()
