// Stand-in for the TomTom Maps and Navigation SDK (com.tomtom.sdk.maps.display.ui; published only in TomTom's own
// repository, not served here). Only the members the app calls; nothing is rendered, and routes
// are planned as the straight line between their ends.
package com.tomtom.sdk.maps.display.ui

import android.content.Context
import android.os.Bundle
import android.widget.FrameLayout
import com.tomtom.sdk.maps.display.MapOptions
import com.tomtom.sdk.maps.display.TomTomMap
import com.tomtom.sdk.maps.display.ui.compass.CompassButton
import com.tomtom.sdk.maps.display.ui.currentlocation.CurrentLocationButton
import com.tomtom.sdk.maps.display.ui.logo.LogoView

/** A map view that hands out its [TomTomMap] once created. */
class MapView(context: Context, val mapOptions: MapOptions) : FrameLayout(context) {

    class ControlView {
        var isVisible: Boolean = true
    }

    val currentLocationButton = CurrentLocationButton()
    val compassButton = CompassButton()
    val logoView = LogoView()
    val zoomControlsView = ControlView()
    val scaleView = ControlView()

    private var map: TomTomMap? = null
    private val pending = mutableListOf<(TomTomMap) -> Unit>()

    fun onCreate(savedInstanceState: Bundle?) {
        val created = TomTomMap()
        map = created
        pending.toList().forEach { it(created) }
        pending.clear()
    }

    fun onStart() {}

    fun onResume() {}

    fun onPause() {}

    fun onStop() {}

    fun onSaveInstanceState(outState: Bundle) {}

    fun onDestroy() {
        map = null
    }

    /** Calls [callback] with the map at once if created, else when onCreate runs. */
    fun getMapAsync(callback: (TomTomMap) -> Unit) {
        map?.let(callback) ?: pending.add(callback)
    }
}
