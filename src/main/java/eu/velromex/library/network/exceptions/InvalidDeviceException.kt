/*
 * Singleton error matched from the "invalid_device" code in server replies.
 */
package eu.velromex.library.network.exceptions

object InvalidDeviceException : GenericException()
