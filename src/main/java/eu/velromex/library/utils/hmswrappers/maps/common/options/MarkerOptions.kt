/*
 * Collects a marker's settings by chained calls on an instance from Factory.create(), and
 * Map.addMarker turns them into Google's MarkerOptions through toGms.
 */
package eu.velromex.library.utils.hmswrappers.maps.common.options

import eu.velromex.library.utils.hmswrappers.maps.common.BitmapDescriptor
import eu.velromex.library.utils.hmswrappers.maps.common.LatLng
import eu.velromex.library.utils.hmswrappers.maps.common.LatLng.Companion.toGmsLatLng

class MarkerOptions private constructor() {

    var position: LatLng? = null
        private set
    /**
     * The default anchor, u 0.5 and v 1, puts the image's bottom centre on the position.
     */
    var anchorU: Float = 0.5f
        private set
    var anchorV: Float = 1f
        private set
    var icon: BitmapDescriptor? = null
        private set
    var title: String? = null
        private set
    var snippet: String? = null
        private set

    fun position(position: LatLng): MarkerOptions = apply { this.position = position }

    fun anchor(u: Float, v: Float): MarkerOptions = apply {
        anchorU = u
        anchorV = v
    }

    fun icon(icon: BitmapDescriptor?): MarkerOptions = apply { this.icon = icon }

    fun title(title: String?): MarkerOptions = apply { this.title = title }

    fun snippet(snippet: String?): MarkerOptions = apply { this.snippet = snippet }

    /**
     * Throws [IllegalArgumentException] when no position was set, as a marker needs one.
     */
    internal fun toGms(): com.google.android.gms.maps.model.MarkerOptions {
        // A null position fails here, when the marker is added, not while the options are being
        // built.
        val position = requireNotNull(position) { "no position" }
        // Title and snippet are passed as they are, null included; the icon is set only when one
        // was given, so without it the map SDK's default marker is used.
        return com.google.android.gms.maps.model.MarkerOptions()
            .position(position.toGmsLatLng())
            .anchor(anchorU, anchorV)
            .title(title)
            .snippet(snippet)
            .apply { this@MarkerOptions.icon?.let { icon(it.toGms()) } }
    }

    companion object Factory {
        fun create(): MarkerOptions = MarkerOptions()
    }
}
