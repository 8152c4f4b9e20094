/*
 * Returned by parseErrorMessage for the server code "no_valid_campaign".
 */
package eu.velromex.library.network.exceptions

object NoRecordException : GenericException()
