/*
 * Fieldless GenericException object, so every use refers to one instance.
 */
package eu.velromex.library.network.exceptions

object SystemErrorException : GenericException()
