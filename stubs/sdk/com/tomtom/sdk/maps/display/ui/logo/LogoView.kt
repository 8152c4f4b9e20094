// Stand-in for the TomTom Maps and Navigation SDK (com.tomtom.sdk.maps.display.ui.logo; published only in TomTom's own
// repository, not served here). Only the members the app calls; nothing is rendered, and routes
// are planned as the straight line between their ends.
package com.tomtom.sdk.maps.display.ui.logo

enum class VisibilityPolicy { INVISIBLE, VISIBLE }

class LogoView {
    var visibilityPolicy: VisibilityPolicy = VisibilityPolicy.VISIBLE
}
