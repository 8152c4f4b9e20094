package eu.velromex.library.utils.hmswrappers.maps.common

import com.google.android.gms.maps.GoogleMap
import com.huawei.hms.maps.HuaweiMap
import eu.velromex.library.utils.hmswrappers.maps.common.LatLng.Companion.toChoiceLatLng
import eu.velromex.library.utils.hmswrappers.maps.common.listener.OnMarkerClickListener
import eu.velromex.library.utils.hmswrappers.maps.common.options.MarkerOptions
import eu.velromex.library.utils.hmswrappers.maps.common.shape.Polyline
import eu.velromex.library.utils.hmswrappers.maps.common.shape.PolylineOptions

/**
 * A map of either SDK. The common calls below act on the Google map; code that needs one SDK's
 * own API reaches it through [handleSpecific]. This build renders Google maps only, so a map
 * always wraps a [GoogleMap].
 */
class Map private constructor(private val googleMap: GoogleMap?, private val huaweiMap: HuaweiMap?) {

    private val gms: GoogleMap
        get() = googleMap ?: throw UnsupportedOperationException("No Google map behind this map")

    val cameraPosition: CameraPosition
        get() = gms.cameraPosition.let {
            CameraPosition(it.target.toChoiceLatLng(), it.zoom, it.tilt, it.bearing)
        }

    val uiSettings: UiSettings
        get() = UiSettings(gms.uiSettings)

    fun animateCamera(update: CameraUpdate, callback: CancelableCallback? = null) {
        gms.animateCamera(update.toGms(), callback?.let {
            object : GoogleMap.CancelableCallback {
                override fun onFinish() = it.onFinish()
                override fun onCancel() = it.onCancel()
            }
        })
    }

    /** Removes every marker and line. */
    fun clear() {
        gms.clear()
    }

    /** The new marker, or null when the map could not add it. */
    fun addMarker(options: MarkerOptions): Marker? = gms.addMarker(options.toGms())?.let { Marker(it) }

    fun addPolyline(options: PolylineOptions): Polyline = Polyline(gms.addPolyline(options.toGms()))

    fun setPadding(left: Int, top: Int, right: Int, bottom: Int) {
        gms.setPadding(left, top, right, bottom)
    }

    fun setOnMarkerClickListener(listener: OnMarkerClickListener?) {
        gms.setOnMarkerClickListener(listener?.let { l -> GoogleMap.OnMarkerClickListener { l.onMarkerClick(Marker(it)) } })
    }

    fun setOnMapLoadedCallback(callback: (() -> Unit)?) {
        gms.setOnMapLoadedCallback(callback?.let { c -> GoogleMap.OnMapLoadedCallback { c() } })
    }

    companion object {
        /**
         * Runs [gms] with the Google map behind this map, or [hms] with the Huawei one.
         */
        fun Map.handleSpecific(gms: (GoogleMap) -> Unit, hms: (HuaweiMap) -> Unit) {
            googleMap?.let(gms) ?: huaweiMap?.let(hms)
        }

        fun GoogleMap.toChoiceMap(): Map = Map(this, null)
    }
}
