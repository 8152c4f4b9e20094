package eu.velromex.library.repository.model.order

import eu.velromex.library.network.dto.keepalive.RouteRequestDto
import eu.velromex.library.network.dto.keepalive.RouteRequestEquinoxDto

/**
 * Same coordinates and heading as toRouteEquinoxDto, minus its trailing empty string.
 */
fun RouteOptions.toRouteDto() = RouteRequestDto(
    origLat,
    origLon,
    destLat,
    destLon,
    heading
)

fun RouteOptions.toRouteEquinoxDto() = RouteRequestEquinoxDto(
    origLat,
    origLon,
    destLat,
    destLon,
    heading,
    ""
)
