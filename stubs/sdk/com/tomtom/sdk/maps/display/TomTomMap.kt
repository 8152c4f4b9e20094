// Stand-in for the TomTom Maps and Navigation SDK (com.tomtom.sdk.maps.display; published only in TomTom's own
// repository, not served here). Only the members the app calls; nothing is rendered, and routes
// are planned as the straight line between their ends.
package com.tomtom.sdk.maps.display

import com.tomtom.sdk.common.location.GeoLocation
import com.tomtom.sdk.location.LocationEngine
import com.tomtom.sdk.maps.display.camera.AnimationDuration
import com.tomtom.sdk.maps.display.camera.CameraOptions
import com.tomtom.sdk.maps.display.camera.CameraPosition
import com.tomtom.sdk.maps.display.camera.CameraTrackingMode
import com.tomtom.sdk.maps.display.circle.CircleOptions
import com.tomtom.sdk.maps.display.gesture.OnMapPanningListener
import com.tomtom.sdk.maps.display.location.LocationMarkerOptions
import com.tomtom.sdk.maps.display.route.RouteOptions
import com.tomtom.sdk.maps.display.style.StyleMode

data class MapOptions(val mapKey: String)

/** The map's state: camera, markers, circles, routes and style, kept without drawing. */
class TomTomMap internal constructor() {
    private var zoom = 17.0
    private var trackingMode = CameraTrackingMode.NONE
    private var locationEngine: LocationEngine? = null
    private val panningListeners = mutableListOf<OnMapPanningListener>()
    private val circles = mutableListOf<CircleOptions>()
    private val routes = mutableListOf<RouteOptions>()

    var locationMarkerOptions: LocationMarkerOptions? = null
        private set
    var styleMode: StyleMode = StyleMode.MAIN
        private set
    var isTrafficFlowVisible = false
        private set
    var isTrafficIncidentsVisible = false
        private set

    /** The last location the location engine gave. */
    val currentLocation: GeoLocation?
        get() = locationEngine?.lastKnownLocation

    fun enableLocationMarker(options: LocationMarkerOptions) {
        locationMarkerOptions = options
    }

    fun showTrafficFlow() {
        isTrafficFlowVisible = true
    }

    fun showTrafficIncidents() {
        isTrafficIncidentsVisible = true
    }

    fun setLocationEngine(locationEngine: LocationEngine) {
        this.locationEngine = locationEngine
    }

    fun addOnMapPanningListener(listener: OnMapPanningListener) {
        panningListeners.add(listener)
    }

    fun cameraTrackingMode(): CameraTrackingMode = trackingMode

    fun changeCameraTrackingMode(cameraTrackingMode: CameraTrackingMode) {
        trackingMode = cameraTrackingMode
    }

    fun cameraPosition(): CameraPosition = CameraPosition(zoom)

    fun animateCamera(cameraOptions: CameraOptions, animationDuration: AnimationDuration) {
        cameraOptions.zoom?.let { zoom = it }
    }

    fun addCircle(options: CircleOptions) {
        circles.add(options)
    }

    fun removeCircles() {
        circles.clear()
    }

    fun addRoute(options: RouteOptions) {
        routes.add(options)
    }

    fun removeRoutes() {
        routes.clear()
    }

    /** Fits the camera to the routes; with nothing to draw only the state changes. */
    fun zoomToRoutes(padding: Int) {
        trackingMode = CameraTrackingMode.NONE
    }

    fun setStyleMode(mode: StyleMode) {
        styleMode = mode
    }
}
