/*
 * Extends the Google map fragment with its own pinch and double-tap zooming, drag start and end
 * reports, and a queue of work that waits for the map. getMapAsync, started in onCreateView,
 * stores the wrapped Map and then runs the queued doWhenMapReady actions in the order they were
 * added. Separately, setMap stores the raw GoogleMap that the zoom and idle code use, and it
 * registers this fragment for camera move-start and idle events. A user gesture sets movedByUser.
 * The next idle then reports the LatLng under the view centre to the callback, provided callback
 * events are enabled.
 */
package eu.velromex.client.widget.map

import android.graphics.Point
import android.os.Bundle
import android.os.Handler
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.view.ViewGroup

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment

import eu.velromex.client.utils.Log
import eu.velromex.library.utils.hmswrappers.maps.common.LatLng
import eu.velromex.library.utils.hmswrappers.maps.common.Map
import eu.velromex.library.utils.hmswrappers.maps.common.Map.Companion.handleSpecific
import eu.velromex.library.utils.hmswrappers.maps.common.Map.Companion.toChoiceMap

import kotlin.math.ln

/**
 * Reports user-gesture camera moves to a registered SupportMapEvents callback. It also holds pinch
 * and double-tap detectors that zoom the map itself. Screens get the map as the library's
 * GMS/HMS wrapper Map through doWhenMapReady.
 */
class MySupportMapFragment : SupportMapFragment(), GoogleMap.OnCameraMoveStartedListener, GoogleMap.OnCameraIdleListener {

    private val handler = Handler()
    private var map: GoogleMap? = null
    /**
     * The wrapped map once getMapAsync has delivered it; doWhenMapReady queues work until then.
     */
    private var readyMap: Map? = null
    private val pendingMapActions = ArrayList<(Map) -> Unit>()
    /**
     * -1f means no baseline span has been recorded yet for the current pinch.
     */
    private var lastSpan = -1f
    /**
     * Event time of the last zoom step that was applied; it limits steps to one per 50 ms.
     */
    private var lastZoomTime: Long = 0
    /**
     * Set only by a gesture move-start and cleared on every idle, so only user-driven moves
     * produce dragEnd.
     */
    private var movedByUser = false
    private var callbackEventsEnabled = false
    private var supportMapCallback: SupportMapEvents? = null

    val isMapReady: Boolean
        get() = readyMap != null

    private var scaleGestureDetector: ScaleGestureDetector? = null
    private var gestureDetector: GestureDetector? = null

    /**
     * lateinit: getView throws UninitializedPropertyAccessException if it is called before
     * onCreateView.
     */
    private lateinit var origContentView : View

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View {
        origContentView = super.onCreateView(inflater, parent, savedInstanceState)
        scaleGestureDetector = ScaleGestureDetector(requireContext(), object : ScaleGestureDetector.OnScaleGestureListener {
            override fun onScale(scaleGestureDetector: ScaleGestureDetector): Boolean {
                // The first scale event of a pinch only records the baseline span and does not
                // zoom.
                if(lastSpan == -1f)
                    lastSpan = scaleGestureDetector.currentSpan
                else if(scaleGestureDetector.eventTime - lastZoomTime >= 50) {
                    lastZoomTime = scaleGestureDetector.eventTime
                    // Each step is measured against the span at the previous applied step, so a
                    // slow pinch is split into 50 ms increments that add up.
                    map!!.animateCamera(CameraUpdateFactory.zoomBy(getZoomValue(scaleGestureDetector.currentSpan, lastSpan)), 50, null)
                    lastSpan = scaleGestureDetector.currentSpan
                }
                // The zoom uses this class's own lastSpan, not the detector's scaleFactor.
                return false
            }
            override fun onScaleBegin(scaleGestureDetector: ScaleGestureDetector): Boolean {
                // Resetting here and in onScaleEnd makes each pinch start from a fresh baseline.
                lastSpan = -1f
                return true
            }
            override fun onScaleEnd(scaleGestureDetector: ScaleGestureDetector) {
                lastSpan = -1f
            }
        })

        gestureDetector = GestureDetector(requireContext(), object : GestureDetector.SimpleOnGestureListener() {
            override fun onDoubleTapEvent(e: MotionEvent): Boolean {
                // Turns off the map's own zoom gestures so its built-in double-tap zoom does not
                // add to this one.
                disableScrolling()
                map!!.animateCamera(CameraUpdateFactory.zoomIn(), 400, null)
                return true
            }
        })

        getMapAsync { googleMap ->
            val wrapped = googleMap.toChoiceMap()
            readyMap = wrapped
            // The queue is copied and cleared before any action runs, so it is empty afterwards
            // whatever the actions do. Later calls run at once because readyMap is already set.
            val actions = ArrayList(pendingMapActions)
            pendingMapActions.clear()
            actions.forEach { it(wrapped) }
        }

        return origContentView
    }

    /**
     * Runs the action at once when the map is ready, else as soon as it is.
     */
    fun doWhenMapReady(action: (Map) -> Unit) {
        val ready = readyMap
        // Actions that arrive before the map is ready are queued and later run in the order of
        // their calls.
        if (ready != null) action(ready) else pendingMapActions.add(action)
    }

    /**
     * Setting a map registers this fragment as its move-start and idle listener. Drag callbacks
     * arrive only after a map is set.
     */
    fun setMap(wrappedMap: Map) {
        // The first lambda gets the GoogleMap and stores it for the zoom and idle code. The second
        // lambda is empty, so that case stores nothing and registers no listeners.
        wrappedMap.handleSpecific({ googleMap ->
            map = googleMap
            googleMap.setOnCameraMoveStartedListener(this)
            googleMap.setOnCameraIdleListener(this)
        }, {})
    }

    fun setCallbackEventsEnabled(enabled: Boolean) {
        callbackEventsEnabled = enabled
    }

    /**
     * Returns the view kept from onCreateView.
     */
    override fun getView(): View? {
        return origContentView
    }

    override fun onCameraMoveStarted(reason: Int) {
        // Camera animations started by code, including this fragment's own zooms, report other
        // reasons and so do not count as a drag.
        if(reason == GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE) {
            movedByUser = true
            if(callbackEventsEnabled)
                supportMapCallback?.dragStart()
        }
    }

    override fun onCameraIdle() {
        if(movedByUser && callbackEventsEnabled) {
            // The centre of the view: for example, a 1080 x 1920 view gives (540, 960), which the
            // projection turns into a map coordinate.
            val point = Point(
                    (this.view!!.width / 2),
                    (this.view!!.height / 2)
            )
            val location = map!!.projection.fromScreenLocation(point)

            supportMapCallback?.dragEnd(LatLng(location.latitude, location.longitude))
        }

        // Cleared even while callbacks are disabled, so a drag made then cannot produce a dragEnd
        // later.
        movedByUser = false
    }

    fun registerEventsCallback(callback: SupportMapEvents) {
        supportMapCallback = callback
        // Registering a callback also turns callback events on, overriding an earlier
        // setCallbackEventsEnabled(false).
        callbackEventsEnabled = true
    }

    private fun getZoomValue(currentSpan: Float, lastSpan: Float): Float {
        // Each factor of 1.55 in span is one zoom level: 200 to 310 px gives ln(1.55)/ln(1.55) =
        // 1, and 200 to 129 px gives about -1.
        return (ln(currentSpan.toDouble() / lastSpan) / ln(1.55)).toFloat()
    }

    private fun enableScrolling() {
        map?.apply {
            if(!this.uiSettings.isZoomGesturesEnabled) {
                // Zoom gestures are turned back on after 50 ms; disableScrolling cancels this if
                // it runs first.
                handler.postDelayed({ map!!.uiSettings.isZoomGesturesEnabled = true }, 50)
            }
        }
    }

    private fun disableScrolling() {
        // Drops any pending re-enable, so a delayed enable cannot undo this disable.
        handler.removeCallbacksAndMessages(null)
        map?.apply {
            if(this.uiSettings.isZoomGesturesEnabled) {
                Log.d("[disableScrolling] proceed")
                map!!.uiSettings.isZoomGesturesEnabled = false
            }
        }
    }

    interface SupportMapEvents {
        fun dragEnd(location: LatLng)
        fun dragStart()
    }

    companion object {
        fun newInstance() = MySupportMapFragment()
    }
}
