/*
 * Singleton returned when a reply's error field is "invalid_signature".
 */
package eu.velromex.library.network.exceptions

object InvalidSignatureException : GenericException()
