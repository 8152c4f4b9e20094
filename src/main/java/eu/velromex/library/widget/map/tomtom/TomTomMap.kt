/*
 * Wraps a TomTom MapView in a LinearLayout and drives it from GPS fixes that the host supplies:
 * each fix may refresh the day or night style, feeds a proxy location engine that moves the
 * chevron marker, and may change the zoom according to speed. The host forwards Android lifecycle
 * calls to the inner MapView and passes an SDK map, such as the one getMapAsync delivers, to
 * initTomTomMap; every method that touches the lateinit tomTomMap needs that step first. Camera
 * tracking and the isZooming flag work as a pair: FOLLOW_ROUTE allows automatic zoom, and a user
 * pan or stopPositionFollow turns tracking off and blocks it. Navigation plans a short taxi route
 * online and draws the first result.
 */
package eu.velromex.library.widget.map.tomtom

import android.content.Context
import android.location.Location
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.Toast
import com.google.android.gms.maps.model.LatLng
import com.tomtom.sdk.common.location.GeoCoordinate
import com.tomtom.sdk.common.location.GeoLocation
import com.tomtom.sdk.common.route.Route
import com.tomtom.sdk.location.proxy.ProxyLocationEngine
import com.tomtom.sdk.maps.display.MapOptions
import com.tomtom.sdk.maps.display.camera.AnimationDuration
import com.tomtom.sdk.maps.display.camera.CameraOptions
import com.tomtom.sdk.maps.display.camera.CameraTrackingMode
import com.tomtom.sdk.maps.display.circle.CircleOptions
import com.tomtom.sdk.maps.display.circle.RadiusUnit
import com.tomtom.sdk.maps.display.common.Color
import com.tomtom.sdk.maps.display.gesture.OnMapPanningListener
import com.tomtom.sdk.maps.display.location.LocationMarkerOptions
import com.tomtom.sdk.maps.display.location.LocationMarkerType
import com.tomtom.sdk.maps.display.route.Instruction
import com.tomtom.sdk.maps.display.route.RouteOptions
import com.tomtom.sdk.maps.display.style.StyleMode
import com.tomtom.sdk.maps.display.ui.MapView
import com.tomtom.sdk.maps.display.ui.currentlocation.VisibilityPolicy
import com.tomtom.sdk.maps.display.ui.compass.VisibilityPolicy as CompassVisibilityPolicy
import com.tomtom.sdk.maps.display.ui.logo.VisibilityPolicy as LogoVisibilityPolicy
import com.tomtom.sdk.routing.api.RoutePlanningCallback
import com.tomtom.sdk.routing.api.RoutePlanningResult
import com.tomtom.sdk.routing.api.RoutingApi
import com.tomtom.sdk.routing.common.RoutingError
import com.tomtom.sdk.routing.common.options.Itinerary
import com.tomtom.sdk.routing.common.options.RoutePlanningOptions
import com.tomtom.sdk.routing.common.options.calculation.CostModel
import com.tomtom.sdk.routing.common.options.calculation.RouteType
import com.tomtom.sdk.routing.common.options.vehicle.Vehicle
import com.tomtom.sdk.routing.online.OnlineRoutingApi
import eu.velromex.library.databinding.TomtomMapBinding
import eu.velromex.library.utils.ServerTime
import eu.velromex.library.widget.map.NavigationListener
import eu.velromex.library.widget.map.SunriseSunsetCalculator
import kotlin.time.DurationUnit
import kotlin.time.toDuration

class TomTomMap @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Set only by initTomTomMap; reading it before then makes Kotlin throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var tomTomMap: com.tomtom.sdk.maps.display.TomTomMap

    /**
     * While true, setCameraPosition does nothing, so speed-based zoom is suppressed;
     * stopPositionFollow sets it, and startPositionFollow and showCurrentPositionFixed clear it.
     */
    private var isZooming = false

    private var currentRouteId: Long = 0

    /**
     * Stored by the public startNavigation and cleared by stopNavigation.
     */
    private var navigationListener: NavigationListener? = null

    /**
     * Created on first use, so no routing client exists until the first route is planned.
     */
    private val routingApi: RoutingApi by lazy {
        OnlineRoutingApi.create(context = context, apiKey = TOMTOM_ACCESS_TOKEN)
    }

    /**
     * Server time in milliseconds of the last style update; starting at 0 means the first GPS fix
     * always computes a style.
     */
    private var lastDayNightCalculation: Long = 0

    private var matcherNotMatchingCount = 0

    /**
     * Receives locations only through setGpsPosition; once initTomTomMap attaches it, the map's
     * location marker and currentLocation come from it.
     */
    private val locationEngine = ProxyLocationEngine()

    private val locationMarkerOptions = LocationMarkerOptions(type = LocationMarkerType.CHEVRON)

    private val mapView: MapView

    private var currentLocation: Location = Location("network")

    private var currentDestination: LatLng = LatLng(0.0, 0.0)

    private lateinit var binding: TomtomMapBinding

    /**
     * The engine is enabled here, before any map is attached, so fixes pushed early are already
     * accepted.
     */
    init {
        binding = TomtomMapBinding.inflate(LayoutInflater.from(context), this, true)
        mapView = tomtomMapView(context)
        binding.root.addView(mapView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        locationEngine.enable()
    }

    /**
     * Lifecycle calls from the host are forwarded unchanged to the inner MapView and should follow
     * the host's own lifecycle order.
     */
    fun onCreate(savedInstanceState: Bundle?) {
        mapView.onCreate(savedInstanceState)
    }

    /**
     * Hides the SDK's built-in location button, compass, logo, zoom controls and scale bar.
     */
    private fun tomtomMapView(context: Context): MapView {
        val mapOptions = MapOptions(mapKey = TOMTOM_ACCESS_TOKEN)
        val mapView = MapView(context, mapOptions)
        mapView.currentLocationButton.visibilityPolicy = VisibilityPolicy.INVISIBLE
        mapView.compassButton.visibilityPolicy = CompassVisibilityPolicy.INVISIBLE
        mapView.logoView.visibilityPolicy = LogoVisibilityPolicy.INVISIBLE
        mapView.zoomControlsView.isVisible = false
        mapView.scaleView.isVisible = false
        return mapView
    }

    /**
     * Order matters: the map is stored first because startPositionFollow reads it, and the
     * location engine is attached so that fixes from setGpsPosition move the marker.
     */
    fun initTomTomMap(
        tomTomMap: com.tomtom.sdk.maps.display.TomTomMap,
    ) {
        this.tomTomMap = tomTomMap
        tomTomMap.enableLocationMarker(locationMarkerOptions)
        startPositionFollow()
        tomTomMap.showTrafficFlow()
        tomTomMap.showTrafficIncidents()
        tomTomMap.setLocationEngine(locationEngine = locationEngine)
        tomTomMap.addOnMapPanningListener(
            object : OnMapPanningListener {
                // A user pan ends following and sets isZooming, so later GPS fixes no longer
                // change the zoom under the user's view.
                override fun onMapPanningStarted() {
                    if (this@TomTomMap.isFollowingPosition()) {
                        this@TomTomMap.stopPositionFollow()
                    }
                }

                override fun onMapPanningOngoing() {
                }

                override fun onMapPanningEnded() {
                }
            },
        )
    }

    fun onStart() {
        mapView.onStart()
    }

    fun onResume() {
        mapView.onResume()
    }

    fun onPause() {
        mapView.onPause()
    }

    fun onStop() {
        mapView.onStop()
    }

    fun onSaveInstanceState(outState: Bundle) {
        mapView.onSaveInstanceState(outState)
    }

    fun onDestroy() {
        mapView.onDestroy()
    }

    fun getMapAsync(onMapReadyCallback: (com.tomtom.sdk.maps.display.TomTomMap) -> Unit) {
        mapView.getMapAsync { tomtomMap -> onMapReadyCallback(tomtomMap) }
    }

    /**
     * FOLLOW, FOLLOW_DIRECTION and FOLLOW_ROUTE count as following; any other tracking mode
     * returns false.
     */
    fun isFollowingPosition(): Boolean {
        val cameraTrackingMode = tomTomMap.cameraTrackingMode()
        return when (cameraTrackingMode) {
            CameraTrackingMode.FOLLOW, CameraTrackingMode.FOLLOW_DIRECTION, CameraTrackingMode.FOLLOW_ROUTE -> true
            else -> false
        }
    }

    /**
     * Clears isZooming as well as switching tracking, so speed-based zoom resumes on the next fix.
     */
    fun startPositionFollow() {
        isZooming = false
        tomTomMap.changeCameraTrackingMode(cameraTrackingMode = CameraTrackingMode.FOLLOW_ROUTE)
    }

    fun stopPositionFollow() {
        isZooming = true
        tomTomMap.changeCameraTrackingMode(cameraTrackingMode = CameraTrackingMode.NONE)
    }

    /**
     * Unlike startPositionFollow, this also applies the speed-based zoom at once instead of
     * waiting for the next fix.
     */
    fun showCurrentPositionFixed() {
        isZooming = false
        tomTomMap.changeCameraTrackingMode(cameraTrackingMode = CameraTrackingMode.FOLLOW_ROUTE)
        updateZoomLevelBasedOnCurrentLocation()
    }

    /**
     * currentLocation must be stored before the zoom step, because
     * updateZoomLevelBasedOnCurrentLocation reads its speed.
     */
    fun setGpsPosition(location: Location) {
        setDayNightTheme(location.latitude, location.longitude)
        currentLocation = location
        locationEngine.setLocation(location.toGeoLocation())
        updateZoomLevelBasedOnCurrentLocation()
    }

    /**
     * Clears any earlier route and listener first, so only the new listener stays attached.
     */
    fun startNavigation(latitude: Double, longitude: Double, navigationListener: NavigationListener? = null) {
        stopNavigation()
        this.navigationListener = navigationListener
        startNavigation(latitude, longitude)
    }

    /**
     * Removes every route on the map and returns to FOLLOW_ROUTE tracking with zoom allowed.
     */
    fun stopNavigation() {
        matcherNotMatchingCount = 0
        tomTomMap.removeRoutes()
        startPositionFollow()
        navigationListener = null
    }

    fun addCircle(latitude: Double, longitude: Double, radius: Double) {
        // Colour channels are floats from 0 to 1; an alpha of 0.2 leaves the fill mostly
        // transparent, while the stroke is opaque white.
        val withAlpha = Color(0.02f, 0.612f, 0.482f, 0.2f)

        val circleOptions = CircleOptions(
            position = GeoCoordinate(latitude, longitude),
            radius = radius,
            radiusUnit = RadiusUnit.METERS,
            fillColor = withAlpha,
            strokeColor = Color(1f, 1f, 1f, 1f),
            strokeWidth = 10.0
        )
        tomTomMap.addCircle(circleOptions)
    }

    fun clearAllCircles() {
        tomTomMap.removeCircles()
    }

    /**
     * The km/h value is matched against the ranges in the order listed, so a shared bound goes to
     * the first match: 10 km/h gives zoom 20, not 18. For example, 5 m/s gives 18 km/h, which is
     * in the medium range, so the zoom becomes 18. A negative speed or one above 120 km/h keeps
     * the current zoom, and the equality check then skips the animation.
     */
    private fun updateZoomLevelBasedOnCurrentLocation() {
        val speedInKmh = currentLocation.speed * 3.6f // m/s to km/h
        val newZoomLevel = when (speedInKmh) {
            in SMALL_SPEED_RANGE_IN_KMH -> SMALL_SPEED_ZOOM_LEVEL
            in MEDIUM_SPEED_RANGE_IN_KMH -> MEDIUM_SPEED_ZOOM_LEVEL
            in GREATER_SPEED_RANGE_IN_KMH -> GREATER_SPEED_ZOOM_LEVEL
            in BIG_SPEED_RANGE_IN_KMH -> BIG_SPEED_ZOOM_LEVEL
            in HUGE_SPEED_RANGE_IN_KMH -> HUGE_SPEED_ZOOM_LEVEL
            else -> tomTomMap.cameraPosition().zoom
        }
        if (tomTomMap.cameraPosition().zoom != newZoomLevel) {
            setCameraPosition(newZoomLevel)
        }
    }

    /**
     * Animates over 300 ms and changes only the zoom, leaving the target and bearing to the
     * tracking mode.
     */
    private fun setCameraPosition(zoomLevel: Double) {
        if (!isZooming) {
            val newPosition = CameraOptions(zoom = zoomLevel)
            tomTomMap.animateCamera(
                cameraOptions = newPosition,
                animationDuration = AnimationDuration(ZOOM_CHANGE_ANIMATION_MILLIS.toDuration(DurationUnit.MILLISECONDS)),
            )
        }
    }

    /**
     * The origin is the map's current location; if the map has none yet, the method returns
     * without planning or any message.
     */
    private fun startNavigation(latitude: Double, longitude: Double) {
        val startPoint = tomTomMap.currentLocation?.position ?: return
        val stopPoint = GeoCoordinate(latitude, longitude)

        val itinerary = Itinerary(
            origin = startPoint,
            destination = stopPoint,
        )
        val costModel = CostModel(routeType = RouteType.Short)
        val routePlanningOptions = RoutePlanningOptions(
            itinerary = itinerary,
            costModel = costModel,
            vehicle = Vehicle.Taxi(),
        )

        // onRoutePlanned posts its toast to the main looper, because a Toast needs a thread with a
        // Looper.
        val routePlanningCallback = object : RoutePlanningCallback {
            override fun onSuccess(result: RoutePlanningResult) {
                val route = result.routes.first()
                drawRoute(route)
            }

            override fun onError(error: RoutingError) {
                Toast.makeText(context, error.message, Toast.LENGTH_SHORT).show()
            }

            override fun onRoutePlanned(route: Route) {
                super.onRoutePlanned(route)
                Handler(Looper.getMainLooper()).post {
                    Toast.makeText(context, "Route planned", Toast.LENGTH_SHORT).show()
                }
            }
        }
        routingApi.planRoute(
            routePlanningOptions,
            routePlanningCallback,
        )
    }

    // Function to draw route on map
    private fun drawRoute(route: Route) {
        // The points of all legs are joined into one geometry list, and each instruction keeps
        // only its route offset and the combine-with-next flag.
        val instructions = route.mapInstructions()
        val points = route.legs.flatMap { it.points }
        val routeOptions = RouteOptions(
            geometry = points,
            instructions = instructions,
            isActive = true,
            showTraffic = true,
        )

        tomTomMap.addRoute(routeOptions)
        // Zooms to all routes with 100 px padding, then switches tracking back to FOLLOW_ROUTE and
        // allows speed-based zoom again.
        tomTomMap.zoomToRoutes(ZOOM_TO_ROUTE_PADDING)
        startPositionFollow()
    }


    /**
     * StyleMode.MAIN is used while the sun is above the horizon and StyleMode.DARK otherwise.
     */
    private fun setDayNightTheme(latitude: Double, longitude: Double) {
        // Calculate day/night theme only each 10 minutes
        if (ServerTime.currentTimeMillis() - lastDayNightCalculation < TEN_MINUTES) {
            return
        }

        val sunHeight = SunriseSunsetCalculator.calculateSunHeight(latitude, longitude)
        // Set map style mode based on day or night
        val mapStyle = if (sunHeight > 0.0) StyleMode.MAIN else StyleMode.DARK

        // Set map style mode based on day or night
        tomTomMap.setStyleMode(mapStyle)
        // The timestamp is stored only after a style has been set, so throttled calls do not
        // extend the ten-minute wait.
        lastDayNightCalculation = ServerTime.currentTimeMillis()
    }

    private fun LatLng.isEmpty() = latitude * longitude == 0.0

    /**
     * A null provider becomes an empty string because this GeoLocation takes a non-null provider
     * string.
     */
    private fun Location.toGeoLocation(): GeoLocation = GeoLocation(
        position = GeoCoordinate(latitude, longitude),
        accuracy = accuracy.toDouble(),
        bearing = bearing.toDouble(),
        speed = speed.toDouble(),
        altitude = altitude,
        timestamp = time,
        provider = provider ?: "",
    )

    /**
     * Flattens instructions across all legs in leg order, matching the joined geometry in
     * drawRoute.
     */
    private fun Route.mapInstructions(): List<Instruction> =
        this.legs.flatMap { it.instructions }.map { instruction ->
            Instruction(
                routeOffset = instruction.routeOffset,
                isPossibleToCombineWithNext = instruction.isPossibleToCombineWithNext,
            )
        }

    companion object {

        private const val TOMTOM_ACCESS_TOKEN: String = "YOUR_TOMTOM_API_KEY"
        private const val defaultZoomLevel = 17.0
        private const val SMALL_SPEED_ZOOM_LEVEL = 20.0
        private const val MEDIUM_SPEED_ZOOM_LEVEL = 18.0
        private const val GREATER_SPEED_ZOOM_LEVEL = 17.0
        private const val BIG_SPEED_ZOOM_LEVEL = 16.0
        private const val HUGE_SPEED_ZOOM_LEVEL = 14.0

        /**
         * Duration of each speed-based zoom animation.
         */
        private const val ZOOM_CHANGE_ANIMATION_MILLIS = 300
        private const val ZOOM_TO_ROUTE_PADDING: Int = 100
        /**
         * 10 × 60 × 1000 = 600,000 ms, the minimum gap between style updates.
         */
        private const val TEN_MINUTES: Long = 10 * 60 * 1000
        private const val MATCHER_INVALID_REROUTE: Int = 5

        /**
         * The ranges share their end points, and speeds above 120 km/h fall outside every range.
         */
        private val SMALL_SPEED_RANGE_IN_KMH = 0.0..10.0
        private val MEDIUM_SPEED_RANGE_IN_KMH = 10.0..20.0
        private val GREATER_SPEED_RANGE_IN_KMH = 20.0..40.0
        private val BIG_SPEED_RANGE_IN_KMH = 40.0..70.0
        private val HUGE_SPEED_RANGE_IN_KMH = 70.0..120.0
    }
}
