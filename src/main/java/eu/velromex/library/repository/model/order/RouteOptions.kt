/*
 * Holds a route request as origin and destination coordinates plus a heading. It converts these
 * into either of two network DTOs, and being Serializable, it can be passed through Java
 * serialization.
 */
package eu.velromex.library.repository.model.order

import eu.velromex.library.network.dto.keepalive.RouteRequestDto
import eu.velromex.library.network.dto.keepalive.RouteRequestEquinoxDto
import java.io.Serializable

data class RouteOptions(
    val origLat: Float,
    val origLon: Float,
    val destLat: Float,
    val destLon: Float,
    val heading: Float,
) : Serializable

/**
 * Passes the five fields to the DTO in their declared order.
 */
fun RouteOptions.toRouteDto() = RouteRequestDto(
    origLat,
    origLon,
    destLat,
    destLon,
    heading
)

/**
 * Passes the same five fields in order, with a fixed empty string as the sixth argument.
 */
fun RouteOptions.toRouteEquinoxDto() = RouteRequestEquinoxDto(
    origLat,
    origLon,
    destLat,
    destLon,
    heading,
    ""
)
