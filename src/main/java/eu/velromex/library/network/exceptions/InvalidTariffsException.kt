/*
 * Singleton error that parseErrorMessage returns for the "invalid_tariffs" code.
 */
package eu.velromex.library.network.exceptions

object InvalidTariffsException : GenericException()
