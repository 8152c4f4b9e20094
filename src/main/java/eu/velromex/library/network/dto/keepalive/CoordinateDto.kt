/*
 * Serializable pair of lat and long doubles, both required at construction.
 */
package eu.velromex.library.network.dto.keepalive

import java.io.Serializable

data class CoordinateDto(
        val lat: Double,
        val long: Double
) : Serializable
