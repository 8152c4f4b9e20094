// Stand-in for the TomTom Maps and Navigation SDK (com.tomtom.sdk.location; published only in TomTom's own
// repository, not served here). Only the members the app calls; nothing is rendered, and routes
// are planned as the straight line between their ends.
package com.tomtom.sdk.location

import com.tomtom.sdk.common.location.GeoLocation

interface LocationEngine {
    val lastKnownLocation: GeoLocation?

    fun enable()
}
