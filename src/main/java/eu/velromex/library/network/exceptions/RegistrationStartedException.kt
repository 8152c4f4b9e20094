/*
 * GenericException singleton with no state; each throw reuses one instance.
 */
package eu.velromex.library.network.exceptions

object RegistrationStartedException: GenericException()
