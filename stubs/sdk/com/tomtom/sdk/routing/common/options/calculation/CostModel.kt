// Stand-in for the TomTom Maps and Navigation SDK (com.tomtom.sdk.routing.common.options.calculation; published only in TomTom's own
// repository, not served here). Only the members the app calls; nothing is rendered, and routes
// are planned as the straight line between their ends.
package com.tomtom.sdk.routing.common.options.calculation

sealed class RouteType {
    object Fast : RouteType()
    object Short : RouteType()
}

data class CostModel(val routeType: RouteType = RouteType.Fast)
