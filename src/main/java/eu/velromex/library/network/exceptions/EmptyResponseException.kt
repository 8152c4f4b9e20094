/*
 * Singleton error without payload, not among parseErrorMessage's mapped server codes.
 */
package eu.velromex.library.network.exceptions

object EmptyResponseException : GenericException()
