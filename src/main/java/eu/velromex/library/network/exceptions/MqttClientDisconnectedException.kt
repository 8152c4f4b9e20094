/*
 * Not parsed from replies; shouldThrow and shouldRetry both return true for it.
 */
package eu.velromex.library.network.exceptions

object MqttClientDisconnectedException : GenericException()
