/*
 * Wraps a Skobbler map surface in a LinearLayout that takes GPS fixes, switches between day and
 * night map styles by sun height, and runs car routing and turn-by-turn navigation. init inflates
 * the layout and waits for the surface-created callback, which sets mapView, publishes it through
 * mapViewReady and applies the map settings. Until that callback runs, calls made through mapView
 * are skipped. startNavigation cancels any earlier route, requests one route from the last
 * accepted fix, and on completion switches to a 3D navigation view that reports progress to the
 * caller's NavigationListener. routeRequestId is raised on every cancel, so route results from an
 * earlier request are dropped.
 */
package eu.velromex.library.widget.map.skobbler

import android.content.Context
import android.location.Location
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import androidx.lifecycle.MutableLiveData

import com.skobbler.ngx.SKCoordinate
import com.skobbler.ngx.SKMaps
import com.skobbler.ngx.map.SKMapSettings
import com.skobbler.ngx.map.SKMapSurfaceView
import com.skobbler.ngx.map.SKMapViewHolder
import com.skobbler.ngx.map.SKMapViewStyle
import com.skobbler.ngx.map.SKScreenPoint
import com.skobbler.ngx.map.maplistener.SKMapTapListener
import com.skobbler.ngx.navigation.SKNavigationListener
import com.skobbler.ngx.navigation.SKNavigationManager
import com.skobbler.ngx.navigation.SKNavigationSettings
import com.skobbler.ngx.navigation.SKNavigationState
import com.skobbler.ngx.positioner.SKPosition
import com.skobbler.ngx.positioner.SKPositionerManager
import com.skobbler.ngx.routing.SKRouteInfo
import com.skobbler.ngx.routing.SKRouteJsonAnswer
import com.skobbler.ngx.routing.SKRouteListener
import com.skobbler.ngx.routing.SKRouteManager
import com.skobbler.ngx.routing.SKRouteSettings

import eu.velromex.library.R
import eu.velromex.library.system.logging.Logger
import eu.velromex.library.utils.ServerTime
import eu.velromex.library.widget.map.NavigationListener
import eu.velromex.library.widget.map.SunriseSunsetCalculator

class SkobblerMap @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Receives the surface view once the holder has created it, so observers can wait for it
     * before touching the map.
     */
    val mapViewReady = MutableLiveData<SKMapSurfaceView?>()
    private val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    /**
     * Inflated without a parent and later installed as the current-position icon in
     * applySettingsOnMapView.
     */
    private val positionView = inflater.inflate(R.layout.map_position_view, null)
    private val defaultZoomLevel = 17f
    /**
     * Last accepted fix. It is the route start for startNavigation, and its horizontal accuracy
     * decides whether a later fix replaces it.
     */
    private var skPosition: SKPosition? = null
    private var navigationListener: NavigationListener? = null
    /**
     * ServerTime millis of the last real style decision. Starting at 0 makes the first fix with a
     * position compute a style at once.
     */
    private var lastDayNightCalculation = 0L
    /**
     * Separates the first navigation state update, which reports onNavigationStarted, from later
     * ones, which report onNavigationUpdate. cancelNavigation resets it.
     */
    private var navigationStarted = false
    /**
     * Counts cancellations. A route callback whose captured id no longer matches this value is
     * ignored.
     */
    private var routeRequestId = 0

    private val TEN_MINUTES = 10L * 60L * 1000L
    /**
     * Installed on the navigation manager when navigation is cancelled, so later navigation events
     * no longer reach the caller's listener.
     */
    private val emptyMapNavigationListener = object : SKNavigationListener {
        override fun onSignalNewAdviceWithInstruction(p0: String?) {}

        override fun onSignalNewAdviceWithAudioFiles(p0: Array<out String>?, p1: Boolean) {}

        override fun onVisualAdviceChanged(p0: Boolean, p1: Boolean, p2: SKNavigationState?) {}

        override fun onTunnelEvent(p0: Boolean) {}

        override fun onSpeedExceededWithInstruction(p0: String?, p1: Boolean) {}

        override fun onSpeedExceededWithAudioFiles(p0: Array<out String>?, p1: Boolean) {}

        override fun onReRoutingStarted() {}

        override fun onViaPointReached(p0: Int) {}

        override fun onDestinationReached() {}

        override fun onFreeDriveUpdated(p0: String?, p1: String?, p2: String?, p3: SKNavigationState.SKStreetType?, p4: Double, p5: Double) {}

        override fun onUpdateNavigationState(p0: SKNavigationState) {}
    }
    private var mapView: SKMapSurfaceView? = null
    private val mapNavigationListener = object : SKNavigationListener {
        override fun onDestinationReached() {
            navigationListener?.onNavigationCompleted()
        }

        override fun onReRoutingStarted() {}

        override fun onViaPointReached(p0: Int) {}

        // The first state after navigation starts is sent as onNavigationStarted and every later
        // one as onNavigationUpdate, each with the current advice distance and time to the
        // destination.
        override fun onUpdateNavigationState(p0: SKNavigationState) {
            p0.let {
                val distance = it.currentAdviceDistanceToDestination
                val time = it.currentAdviceTimeToDestination
                if (!navigationStarted) {
                    navigationStarted = true
                    navigationListener?.onNavigationStarted(distance, time)
                } else {
                    navigationListener?.onNavigationUpdate(distance, time)
                }
            }
        }

        override fun onFreeDriveUpdated(p0: String?, p1: String?, p2: String?, p3: SKNavigationState.SKStreetType?, p4: Double, p5: Double) {}

        override fun onSignalNewAdviceWithInstruction(p0: String?) {}

        override fun onSignalNewAdviceWithAudioFiles(p0: Array<out String>?, p1: Boolean) {}

        override fun onVisualAdviceChanged(p0: Boolean, p1: Boolean, p2: SKNavigationState?) {}

        override fun onTunnelEvent(p0: Boolean) {}

        override fun onSpeedExceededWithInstruction(p0: String?, p1: Boolean) {}

        override fun onSpeedExceededWithAudioFiles(p0: Array<out String>?, p1: Boolean) {}
    }

    private var mapHolder: SKMapViewHolder? = null

    fun onResume() {
        mapHolder?.onResume()
    }

    fun onPause() {
        mapHolder?.onPause()
    }

    /**
     * Destroys the SKMaps singleton itself, not only this view.
     */
    fun onDestroy() {
        SKMaps.getInstance().destroySKMaps()
    }

    fun setGpsPosition(location: Location) {
        // The style check runs for every fix, including fixes that are then rejected.
        setDayNightTheme(location.latitude, location.longitude)
        // Keep the previous fix while standing still if the new one is less accurate
        if (skPosition != null && location.speed < 0.2 && location.accuracy > skPosition!!.horizontalAccuracy) {
            return
        }
        skPosition = SKPosition(location)
        SKPositionerManager.getInstance().reportNewGPSPosition(skPosition)
    }

    /**
     * The listener is replaced even when null. A fix from setGpsPosition must already exist,
     * because the route start is read from skPosition.
     */
    fun startNavigation(lat: Double, lon: Double, listener: NavigationListener? = null) {
        navigationListener = listener
        startNavigation(lat, lon)
    }

    /**
     * Reports completion before the listener is cleared, then cancels the route and resets the
     * map.
     */
    fun stopNavigation() {
        navigationListener?.onNavigationCompleted()
        navigationListener = null
        cancelNavigation()
    }

    /**
     * Turns following back on after a pan has switched it off.
     */
    fun showCurrentPositionFixed() {
        mapView?.mapSettings?.setHeadingMode(SKMapSettings.SKHeadingMode.ROUTE)
        mapView?.mapSettings?.setFollowPositions(true)
        mapView?.setZoom(defaultZoomLevel)
    }

    fun setZoomSmooth(zoomLevel: Float, duration: Int = 1) {
        mapView?.setZoomSmooth(zoomLevel, duration)
    }

	/**
	 * Runs when the surface is created and after every cancel, so it restores the 2D mode, zoom 17
	 * and follow mode that showNavigationStyle changes. Exceptions are logged, not thrown.
	 */
	private fun applySettingsOnMapView() = try {
		mapView?.apply {
			mapSettings.isHouseNumbersShown = true
			mapSettings.isCityPoisShown = true
			mapSettings.isImportantPoisShown = true
			mapSettings.isStreetNamePopupsShown = true
			mapSettings.isMapRotationEnabled = true
			mapSettings.isMapZoomingEnabled = true
			mapSettings.isMapPanningEnabled = true
			mapSettings.isZoomWithAnchorEnabled = true
			mapSettings.isInertiaRotatingEnabled = false
			mapSettings.isInertiaZoomingEnabled = true
			mapSettings.isInertiaPanningEnabled = true
			mapSettings.isCurrentPositionShown = true
			mapSettings.isOneWayArrows = true
			mapSettings.orientationIndicatorType = SKMapSurfaceView.SKOrientationIndicatorType.DEFAULT
			mapSettings.headingMode = SKMapSettings.SKHeadingMode.ROUTE
			mapSettings.isFollowPositions = true
			mapSettings.mapDisplayMode = SKMapSettings.SKMapDisplayMode.MODE_2D
			keepScreenOn = true

			setZoom(defaultZoomLevel)
			setCurrentPositionIconFromView(positionView)
		}
		// With no fix yet, 0.0 is passed and setDayNightTheme picks the day style.
		setDayNightTheme(skPosition?.coordinate?.latitude ?: 0.0, skPosition?.coordinate?.longitude ?: 0.0)
	} catch (e: Exception) {
		Logger.e(e)
	}

	private fun setDayNightTheme(lat: Double, lon: Double) {
		val mapResources = SKMaps.getInstance().mapInitSettings.mapResourcesPath

		mapView?.let {
			// No usable position yet: fall back to the day style
			if (lat * lon == 0.0) {
				val style = SKMapViewStyle("${mapResources}daystyle/", "daystyle.json")
				it.mapSettings.mapStyle = style
				it.postDelayed({ it.requestRender() }, 2000)
				return
			}

			val now = ServerTime.currentTimeMillis()
			// Example: after a style decision at time t, a fix at t+9 min is skipped and a fix at
			// t+10 min recomputes.
			if (now - lastDayNightCalculation < TEN_MINUTES) {
				return
			}
			val sunHeight = SunriseSunsetCalculator.calculateSunHeight(lat, lon)
			// A sun height of exactly 0 selects the night style.
			val newStyle = if (sunHeight > 0) {
				SKMapViewStyle("${mapResources}daystyle/", "daystyle.json")
			} else {
				SKMapViewStyle("${mapResources}nightstyle/", "nightstyle.json")
			}
			// The style is reassigned and a render scheduled only when the file name changes, not
			// on every ten-minute check.
			if (it.mapSettings.mapStyle == null || it.mapSettings.mapStyle.styleFileName != newStyle.styleFileName) {
				it.mapSettings.mapStyle = newStyle
				it.postDelayed({ it.requestRender() }, 2000)
			}
			lastDayNightCalculation = ServerTime.currentTimeMillis()
		}
	}

    private fun startNavigation(lat: Double, lon: Double) {
        try {
            // cancelNavigation raises routeRequestId before it is captured. Example: the counter
            // goes from 3 to 4 and this request keeps 4; a later stop raises it to 5, and a result
            // for 4 is then ignored.
            cancelNavigation()
            val requestId = routeRequestId

            val skRouteSettings = SKRouteSettings().apply {
                startCoordinate = SKCoordinate(skPosition!!.coordinate.latitude, skPosition!!.coordinate.longitude)
                destinationCoordinate = SKCoordinate(lat, lon)
                maximumReturnedRoutes = 1
                routeMode = SKRouteSettings.SKRouteMode.CAR_SHORTEST
                isRouteExposed = true
            }

            // Replaces the route manager's single listener. Only completion compares requestId;
            // failures go to whichever navigation listener is current.
            SKRouteManager.getInstance().setRouteListener(object : SKRouteListener {
                override fun onRouteCalculationCompleted(routeInfo: SKRouteInfo?) {
                    if (requestId != routeRequestId) return
                    showNavigationStyle()
                    val time = routeInfo!!.estimatedTime
                    // Example: a distance of 2500 is reported as 2.5f.
                    val distance = routeInfo.distance / 1000.0 // in km
                    navigationListener?.onNavigationUpdate(distance.toFloat(), time)
                }

                override fun onAllRoutesCompleted() {}
                override fun onServerLikeRouteCalculationCompleted(routeJsonAnswer: SKRouteJsonAnswer?) {}
                override fun onOnlineRouteComputationHanging(p0: Int) {}

                override fun onRouteCalculationFailed(errorCode: SKRouteListener.SKRoutingErrorCode?) {
                    navigationListener?.onNavigationError(Throwable("SKRoutingErrorCode: $errorCode"))
                }
            })
            SKRouteManager.getInstance().calculateRoute(skRouteSettings)
        } catch (e: Exception) {
            Logger.e(e)
        }
    }

    /**
     * The finally block resets the settings, the started flag and the request counter even when
     * the SDK calls throw.
     */
    private fun cancelNavigation() {
        try {
            SKRouteManager.getInstance().clearCurrentRoute()
            SKNavigationManager.getInstance().apply {
                stopNavigation()
                setNavigationListener(emptyMapNavigationListener)
            }
        } catch (e: Exception) {
            Logger.e(e)
        } finally {
            applySettingsOnMapView()
            navigationStarted = false
            routeRequestId++
        }
    }

    /**
     * Switches to a 3D view at zoom 20 and starts real GPS car navigation. mapNavigationListener
     * receives the state updates, and the first one reports onNavigationStarted.
     */
    private fun showNavigationStyle() {
        try {
            mapView!!.mapSettings.mapDisplayMode = SKMapSettings.SKMapDisplayMode.MODE_3D
            mapView!!.setZoom(20f)

            val navigationSettings = SKNavigationSettings().apply {
                navigationType = SKNavigationSettings.SKNavigationType.REAL
                navigationMode = SKNavigationSettings.SKNavigationMode.CAR
                setShowRealGPSPositions(true)
            }
            SKNavigationManager.getInstance().apply {
                setMapView(this@SkobblerMap.mapView)
                setNavigationListener(mapNavigationListener)
                startNavigation(navigationSettings)
            }
        } catch (e: Exception) {
            Logger.e(e)
        }
    }

    init {
        inflater.inflate(R.layout.skobbler_map, this).let {
            mapHolder = it.findViewById(R.id.map_surface_holder)
        }

        mapHolder?.apply {
            // Reads the surface back from the holder, publishes it and then applies the map
            // settings in that order.
            setMapSurfaceCreatedListener {
                mapView = mapHolder?.mapSurfaceView
                mapViewReady.value = mapHolder?.mapSurfaceView
                applySettingsOnMapView()
            }
            setMapTapListener(object : SKMapTapListener {
                override fun onLongPress(p0: SKScreenPoint?) {}

                override fun onSingleTap(p0: SKScreenPoint?) {}

                override fun onDoubleTap(p0: SKScreenPoint?) {}
            })
            // Panning stops the camera from following the position until showCurrentPositionFixed
            // or applySettingsOnMapView turns following back on.
            setPanListener {
				mapView?.mapSettings?.isFollowPositions = false
			}
        }

		// Remove the click listeners of the holder's first LinearLayout and its children
		for (x in 0 until (mapHolder?.childCount ?: 0)) {
			val childAt = mapHolder?.getChildAt(x)
			if (childAt is LinearLayout) {
				childAt.setOnClickListener(null)
				// Only direct children are cleared; views nested deeper keep their click
				// listeners.
				for (y in 0 until childAt.childCount) {
					childAt.getChildAt(y).setOnClickListener(null)
				}
				break
			}
		}
    }
}
