/*
 * Singleton error returned when the server reply carries "device_inactive".
 */
package eu.velromex.library.network.exceptions

object DeviceInactiveException : GenericException()
