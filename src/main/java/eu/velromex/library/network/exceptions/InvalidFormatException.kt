/*
 * Singleton for "invalid_format", which parseErrorMessage returns rather than throws.
 */
package eu.velromex.library.network.exceptions

object InvalidFormatException : GenericException()
