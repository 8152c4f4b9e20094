/*
 * Shared singleton produced from the server's "invalid_id" error string.
 */
package eu.velromex.library.network.exceptions

object InvalidIdException : GenericException()
