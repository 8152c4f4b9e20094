// Stand-in for the TomTom Maps and Navigation SDK (com.tomtom.sdk.maps.display.common; published only in TomTom's own
// repository, not served here). Only the members the app calls; nothing is rendered, and routes
// are planned as the straight line between their ends.
package com.tomtom.sdk.maps.display.common

/** A colour of float channels in [0, 1]. */
data class Color(val red: Float, val green: Float, val blue: Float, val alpha: Float)
