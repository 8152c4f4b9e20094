// Stand-in for the TomTom Maps and Navigation SDK (com.tomtom.sdk.location.proxy; published only in TomTom's own
// repository, not served here). Only the members the app calls; nothing is rendered, and routes
// are planned as the straight line between their ends.
package com.tomtom.sdk.location.proxy

import com.tomtom.sdk.common.location.GeoLocation
import com.tomtom.sdk.location.LocationEngine

/** A location engine fed by the app: [setLocation] positions go to the map once enabled. */
class ProxyLocationEngine : LocationEngine {
    private var enabled = false
    private val listeners = mutableListOf<(GeoLocation) -> Unit>()

    override var lastKnownLocation: GeoLocation? = null
        private set

    override fun enable() {
        enabled = true
    }

    fun setLocation(location: GeoLocation) {
        if (!enabled) return
        lastKnownLocation = location
        listeners.forEach { it(location) }
    }

    fun addLocationUpdateListener(listener: (GeoLocation) -> Unit) {
        listeners.add(listener)
    }
}
