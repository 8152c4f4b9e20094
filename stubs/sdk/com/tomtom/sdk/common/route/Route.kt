// Stand-in for the TomTom Maps and Navigation SDK (com.tomtom.sdk.common.route; published only in TomTom's own
// repository, not served here). Only the members the app calls; nothing is rendered, and routes
// are planned as the straight line between their ends.
package com.tomtom.sdk.common.route

import com.tomtom.sdk.common.location.GeoCoordinate

/** A planned route: its legs, each with its points and instructions. */
class Route(val legs: List<RouteLeg>)

class RouteLeg(val points: List<GeoCoordinate>, val instructions: List<RouteInstruction>)

/** [routeOffset] is the distance from the route's start, in meters. */
class RouteInstruction(val routeOffset: Double, val isPossibleToCombineWithNext: Boolean)
