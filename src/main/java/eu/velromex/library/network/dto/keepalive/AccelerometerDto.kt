/*
 * Serializable accelerometer sample of x, y and z with ts, where every field defaults to null.
 */
package eu.velromex.library.network.dto.keepalive

import java.io.Serializable

data class AccelerometerDto(
    var x: Float? = null,
    var y: Float? = null,
    var z: Float? = null,
    var ts: Long? = null
): Serializable
