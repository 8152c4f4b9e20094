/*
 * Singleton error with no data; parseErrorMessage never maps a code here.
 */
package eu.velromex.library.network.exceptions

object MissingPermissionException : GenericException()
