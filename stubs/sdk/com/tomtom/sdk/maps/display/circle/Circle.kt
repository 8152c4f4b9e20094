// Stand-in for the TomTom Maps and Navigation SDK (com.tomtom.sdk.maps.display.circle; published only in TomTom's own
// repository, not served here). Only the members the app calls; nothing is rendered, and routes
// are planned as the straight line between their ends.
package com.tomtom.sdk.maps.display.circle

import com.tomtom.sdk.common.location.GeoCoordinate
import com.tomtom.sdk.maps.display.common.Color

enum class RadiusUnit { METERS }

data class CircleOptions(
    val position: GeoCoordinate,
    val radius: Double,
    val radiusUnit: RadiusUnit,
    val fillColor: Color,
    val strokeColor: Color,
    val strokeWidth: Double
)
