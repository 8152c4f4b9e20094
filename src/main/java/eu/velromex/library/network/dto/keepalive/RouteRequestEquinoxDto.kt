/*
 * Same route fields as the getRoute request, but with a required string driverId, sent under
 * action getRouteEquinox.
 */
package eu.velromex.library.network.dto.keepalive

import eu.velromex.library.network.dto.BaseRequestDto

data class RouteRequestEquinoxDto(
    val origLat: Float,
    val origLon: Float,
    val destLat: Float,
    val destLon: Float,
    val heading: Float,
    var driverId: String
): BaseRequestDto(
    action = "getRouteEquinox"
)
