package eu.velromex.library.network.dto.keepalive

import java.io.Serializable

/**
 * One speed reading in km/h.
 */
data class SpeedDto(
    var speed: Float? = null
) : Serializable
