// Stand-in for the TomTom Maps and Navigation SDK (com.tomtom.sdk.routing.common.options; published only in TomTom's own
// repository, not served here). Only the members the app calls; nothing is rendered, and routes
// are planned as the straight line between their ends.
package com.tomtom.sdk.routing.common.options

import com.tomtom.sdk.common.location.GeoCoordinate
import com.tomtom.sdk.routing.common.options.calculation.CostModel
import com.tomtom.sdk.routing.common.options.vehicle.Vehicle

data class Itinerary(val origin: GeoCoordinate, val destination: GeoCoordinate)

data class RoutePlanningOptions(
    val itinerary: Itinerary,
    val costModel: CostModel = CostModel(),
    val vehicle: Vehicle = Vehicle.Car()
)
