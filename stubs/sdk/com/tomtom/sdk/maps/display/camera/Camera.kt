// Stand-in for the TomTom Maps and Navigation SDK (com.tomtom.sdk.maps.display.camera; published only in TomTom's own
// repository, not served here). Only the members the app calls; nothing is rendered, and routes
// are planned as the straight line between their ends.
package com.tomtom.sdk.maps.display.camera

import kotlin.time.Duration

data class CameraOptions(val zoom: Double? = null)

data class AnimationDuration(val duration: Duration)

data class CameraPosition(val zoom: Double)

enum class CameraTrackingMode { NONE, FOLLOW, FOLLOW_DIRECTION, FOLLOW_ROUTE }
