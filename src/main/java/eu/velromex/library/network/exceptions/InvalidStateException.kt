/*
 * One shared instance, mapped from the "invalid_state" server error code.
 */
package eu.velromex.library.network.exceptions

object InvalidStateException : GenericException()
