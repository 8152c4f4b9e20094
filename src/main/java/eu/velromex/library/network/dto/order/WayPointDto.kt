package eu.velromex.library.network.dto.order

import java.io.Serializable

/**
 * One recorded point of an order's route, with the same keys as CoordinateDto.
 */
data class WayPointDto(
    val lat: Double,
    val long: Double
) : Serializable
