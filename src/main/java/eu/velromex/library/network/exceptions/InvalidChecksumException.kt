/*
 * Singleton returned by parseErrorMessage for the "invalid_checksum" error code.
 */
package eu.velromex.library.network.exceptions

object InvalidChecksumException : GenericException()
