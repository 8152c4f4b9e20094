/*
 * Shared instance produced when the server's error field reads "invalid_code".
 */
package eu.velromex.library.network.exceptions

object InvalidCodeException : GenericException()
