/*
 * Shared instance returned when the server answers "no_pending_messages".
 */
package eu.velromex.library.network.exceptions

object NoPendingMessagesException : GenericException()
