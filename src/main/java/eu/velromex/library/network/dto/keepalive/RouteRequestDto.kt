/*
 * Asks for a route between two float coordinates with a heading, sent under action getRoute, with
 * driverId optional.
 */
package eu.velromex.library.network.dto.keepalive

import eu.velromex.library.network.dto.BaseRequestDto

data class RouteRequestDto(
    val origLat: Float,
    val origLon: Float,
    val destLat: Float,
    val destLon: Float,
    val heading: Float,
    var driverId: Long? = null,
): BaseRequestDto(
    action = "getRoute"
)
