package eu.velromex.library.repository.model.order

import eu.velromex.library.network.dto.order.WayPointDto
import java.io.Serializable

/**
 * One recorded point of an order's route.
 */
data class WayPoint(
    val lat: Double,
    val long: Double
) : Serializable

/**
 * Keeps the route order.
 */
fun List<WayPointDto>.toWayPoints(): List<WayPoint> = map { WayPoint(lat = it.lat, long = it.long) }
