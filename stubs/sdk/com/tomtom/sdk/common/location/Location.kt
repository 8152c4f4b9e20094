// Stand-in for the TomTom Maps and Navigation SDK (com.tomtom.sdk.common.location; published only in TomTom's own
// repository, not served here). Only the members the app calls; nothing is rendered, and routes
// are planned as the straight line between their ends.
package com.tomtom.sdk.common.location

data class GeoCoordinate(val latitude: Double, val longitude: Double)

data class GeoLocation(
    val position: GeoCoordinate,
    val accuracy: Double? = null,
    val bearing: Double? = null,
    val speed: Double? = null,
    val altitude: Double? = null,
    val timestamp: Long = System.currentTimeMillis(),
    val provider: String = ""
)
