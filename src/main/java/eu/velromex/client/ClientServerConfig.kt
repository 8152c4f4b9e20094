/*
 * Holds server connection, logging and payment settings for the client as one value.
 */
package eu.velromex.client

data class ClientServerConfig(
    val serverAddress: String,
    val mqttMode: Boolean,
    val tcpPort: Int,
    val mqttPort: Int,
    val engineeringMode: Boolean,
    val paymentUrl: String,
    val useFileLogging: Boolean,
)
