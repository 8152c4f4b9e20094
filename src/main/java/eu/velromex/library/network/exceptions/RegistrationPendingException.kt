/*
 * GenericException singleton with no fields; every throw reuses one shared instance.
 */
package eu.velromex.library.network.exceptions

object RegistrationPendingException : GenericException()
