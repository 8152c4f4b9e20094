/*
 * Shared instance mapped from the "client_not_registered" error code in parseErrorMessage.
 */
package eu.velromex.library.network.exceptions

object ClientNotRegisteredException : GenericException()
