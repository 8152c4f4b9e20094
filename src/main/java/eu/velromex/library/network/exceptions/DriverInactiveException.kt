/*
 * Shared singleton for the "driver_inactive" code parsed from server replies.
 */
package eu.velromex.library.network.exceptions

object DriverInactiveException : GenericException()
