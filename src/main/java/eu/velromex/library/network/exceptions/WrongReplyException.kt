/*
 * GenericException object without fields; one instance serves every throw.
 */
package eu.velromex.library.network.exceptions

object WrongReplyException: GenericException()
