package eu.velromex.client.widget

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
import com.google.android.gms.maps.model.LatLng

import eu.velromex.client.utils.Log

import kotlin.math.ln

/**
 * Reports user-gesture camera moves to a registered SupportMapEvents callback. It also holds pinch
 * and double-tap detectors that zoom the map itself.
 */
class MySupportMapFragment : SupportMapFragment(), GoogleMap.OnCameraMoveStartedListener, GoogleMap.OnCameraIdleListener {

    private val handler = Handler()
    /**
     * Assigning a map registers this fragment as its move-start and idle listener. Drag callbacks
     * arrive only after a map is set.
     */
    var map: GoogleMap? = null
        set(googleMap) {
            field = googleMap
            googleMap?.setOnCameraMoveStartedListener(this)
            googleMap?.setOnCameraIdleListener(this)
        }
    private var lastSpan = -1f
    private var lastZoomTime: Long = 0
    private var movedByUser = false
    var callbackEventsEnabled = false
    private var supportMapCallback: SupportMapEvents? = null

    private var scaleGestureDetector: ScaleGestureDetector? = null
    private var gestureDetector: GestureDetector? = null

    private lateinit var origContentView : View

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View {
        origContentView = super.onCreateView(inflater, parent, savedInstanceState)
        scaleGestureDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.OnScaleGestureListener {
            override fun onScale(scaleGestureDetector: ScaleGestureDetector): Boolean {
                // -1 marks a fresh gesture. The first onScale only records the span as the
                // baseline and does not zoom.
                if(lastSpan == -1f)
                    lastSpan = scaleGestureDetector.currentSpan
                else if(scaleGestureDetector.eventTime - lastZoomTime >= 50) {
                    lastZoomTime = scaleGestureDetector.eventTime
                    map!!.animateCamera(CameraUpdateFactory.zoomBy(getZoomValue(scaleGestureDetector.currentSpan, lastSpan)), 50, null)
                    lastSpan = scaleGestureDetector.currentSpan
                }
                return false
            }
            override fun onScaleBegin(scaleGestureDetector: ScaleGestureDetector): Boolean {
                lastSpan = -1f
                return true
            }
            override fun onScaleEnd(scaleGestureDetector: ScaleGestureDetector) {
                lastSpan = -1f
            }
        })

        gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
            override fun onDoubleTapEvent(e: MotionEvent): Boolean {
                // Zoom gestures are switched off, and any pending re-enable is cancelled, before
                // the 400 ms zoom-in.
                disableScrolling()
                map!!.animateCamera(CameraUpdateFactory.zoomIn(), 400, null)
                return true
            }
        })

        return origContentView
    }

    /**
     * Returns the view from onCreateView. Calling it before onCreateView throws, because
     * origContentView is lateinit.
     */
    override fun getView(): View? {
        return origContentView
    }

    override fun onCameraMoveStarted(reason: Int) {
        // Only gesture moves mark a drag, so camera animations started in code never produce
        // dragStart or dragEnd.
        if(reason == GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE) {
            movedByUser = true
            if(callbackEventsEnabled)
                supportMapCallback?.dragStart()
        }
    }

    override fun onCameraIdle() {
        // The screen point at the centre of the view is turned into the map position under it.
        if(movedByUser && callbackEventsEnabled) {
            val point = Point(
                    (this.view!!.width / 2),
                    (this.view!!.height / 2)
            )
            val location = map!!.projection.fromScreenLocation(point)

            supportMapCallback?.dragEnd(LatLng(location.latitude, location.longitude))
        }

        // The flag is reset on every idle, so the next dragEnd needs a new gesture start.
        movedByUser = false
    }

    /**
     * Registering also switches callbacks on, overriding any earlier callbackEventsEnabled =
     * false.
     */
    fun registerEventsCallback(callback: SupportMapEvents) {
        supportMapCallback = callback
        callbackEventsEnabled = true
    }

    private fun getZoomValue(currentSpan: Float, lastSpan: Float): Float {
        // Each 1.55x change in span is one zoom level. For example, 200→310 px gives +1.0, 310→200
        // px gives -1.0, and equal spans give 0.
        return (ln(currentSpan.toDouble() / lastSpan) / ln(1.55)).toFloat()
    }

    private fun enableScrolling() {
        map?.apply {
            if(!this.uiSettings.isZoomGesturesEnabled) {
                // Zoom gestures are re-enabled 50 ms later, and only if they are currently off.
                handler.postDelayed({ map!!.uiSettings.isZoomGesturesEnabled = true }, 50)
            }
        }
    }

    private fun disableScrolling() {
        // Clears every pending post on the handler, including a queued re-enable.
        handler.removeCallbacksAndMessages(null)
        map?.apply {
            if(this.uiSettings.isZoomGesturesEnabled) {
                Log.d("[disableScrolling] proceed")
                map!!.uiSettings.isZoomGesturesEnabled = false
            }
        }
    }

    abstract class SupportMapEvents {
        abstract fun dragEnd(location: LatLng)
        abstract fun dragStart()
    }
}
