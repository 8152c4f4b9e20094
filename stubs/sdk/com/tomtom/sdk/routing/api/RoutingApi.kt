// Stand-in for the TomTom Maps and Navigation SDK (com.tomtom.sdk.routing.api; published only in TomTom's own
// repository, not served here). Only the members the app calls; nothing is rendered, and routes
// are planned as the straight line between their ends.
package com.tomtom.sdk.routing.api

import com.tomtom.sdk.common.route.Route
import com.tomtom.sdk.routing.common.RoutingError
import com.tomtom.sdk.routing.common.options.RoutePlanningOptions

class RoutePlanningResult(val routes: List<Route>)

interface RoutePlanningCallback {
    fun onSuccess(result: RoutePlanningResult)

    fun onError(error: RoutingError)

    /** Told about each route as it is planned, before onSuccess. */
    fun onRoutePlanned(route: Route) {}
}

interface RoutingApi {
    fun planRoute(options: RoutePlanningOptions, callback: RoutePlanningCallback)
}
