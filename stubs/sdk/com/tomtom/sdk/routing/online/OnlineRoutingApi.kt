// Stand-in for the TomTom Maps and Navigation SDK (com.tomtom.sdk.routing.online; published only in TomTom's own
// repository, not served here). Only the members the app calls; nothing is rendered, and routes
// are planned as the straight line between their ends.
package com.tomtom.sdk.routing.online

import android.content.Context
import com.tomtom.sdk.common.location.GeoCoordinate
import com.tomtom.sdk.common.route.Route
import com.tomtom.sdk.common.route.RouteInstruction
import com.tomtom.sdk.common.route.RouteLeg
import com.tomtom.sdk.routing.api.RoutePlanningCallback
import com.tomtom.sdk.routing.api.RoutePlanningResult
import com.tomtom.sdk.routing.api.RoutingApi
import com.tomtom.sdk.routing.common.RoutingError
import com.tomtom.sdk.routing.common.options.RoutePlanningOptions
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

object OnlineRoutingApi {
    /** A routing API that plans the straight line between origin and destination. */
    fun create(context: Context, apiKey: String): RoutingApi = StraightLineRoutingApi

    private object StraightLineRoutingApi : RoutingApi {
        override fun planRoute(options: RoutePlanningOptions, callback: RoutePlanningCallback) {
            val origin = options.itinerary.origin
            val destination = options.itinerary.destination
            if (origin == destination) {
                callback.onError(RoutingError("Origin and destination are the same"))
                return
            }
            val length = distanceMeters(origin, destination)
            val route = Route(
                listOf(
                    RouteLeg(
                        points = listOf(origin, destination),
                        instructions = listOf(RouteInstruction(0.0, false), RouteInstruction(length, false))
                    )
                )
            )
            callback.onRoutePlanned(route)
            callback.onSuccess(RoutePlanningResult(listOf(route)))
        }

        private fun distanceMeters(a: GeoCoordinate, b: GeoCoordinate): Double {
            val lat1 = Math.toRadians(a.latitude)
            val lat2 = Math.toRadians(b.latitude)
            val dLat = lat2 - lat1
            val dLon = Math.toRadians(b.longitude - a.longitude)
            val h = sin(dLat / 2) * sin(dLat / 2) + cos(lat1) * cos(lat2) * sin(dLon / 2) * sin(dLon / 2)
            return 2 * 6371000.0 * asin(sqrt(h.coerceIn(0.0, 1.0)))
        }
    }
}
