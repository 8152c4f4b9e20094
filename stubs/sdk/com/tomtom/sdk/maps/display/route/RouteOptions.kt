// Stand-in for the TomTom Maps and Navigation SDK (com.tomtom.sdk.maps.display.route; published only in TomTom's own
// repository, not served here). Only the members the app calls; nothing is rendered, and routes
// are planned as the straight line between their ends.
package com.tomtom.sdk.maps.display.route

import com.tomtom.sdk.common.location.GeoCoordinate

data class Instruction(val routeOffset: Double, val isPossibleToCombineWithNext: Boolean)

data class RouteOptions(
    val geometry: List<GeoCoordinate>,
    val instructions: List<Instruction>,
    val isActive: Boolean,
    val showTraffic: Boolean
)
