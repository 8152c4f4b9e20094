/*
 * Field-less singleton error, not reachable through parseErrorMessage's server-code mapping.
 */
package eu.velromex.library.network.exceptions

object MissingLoginDetailsException : GenericException()
