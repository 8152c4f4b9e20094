/*
 * Collects a line's points and style by chained calls, and Map.addPolyline converts them through
 * toGms, keeping the points in the order they were added.
 */
package eu.velromex.library.utils.hmswrappers.maps.common.shape

import eu.velromex.library.utils.hmswrappers.maps.common.LatLng
import eu.velromex.library.utils.hmswrappers.maps.common.LatLng.Companion.toGmsLatLng
import eu.velromex.library.utils.hmswrappers.maps.common.PatternItem

class PolylineOptions {

    val points: MutableList<LatLng> = mutableListOf()
    var width: Float = 10f
        private set
    /**
     * 0xff000000 is a Long literal past the Int range, so toInt() wraps it to -16777216, which has
     * the same ARGB bits: opaque black.
     */
    var color: Int = 0xff000000.toInt()
        private set
    var geodesic: Boolean = false
        private set
    var pattern: List<PatternItem>? = null
        private set

    fun add(point: LatLng): PolylineOptions = apply { points.add(point) }

    /** Line width in pixels. */
    fun width(width: Number): PolylineOptions = apply { this.width = width.toFloat() }

    /** ARGB colour. */
    fun color(color: Int): PolylineOptions = apply { this.color = color }

    fun geodesic(geodesic: Boolean): PolylineOptions = apply { this.geodesic = geodesic }

    fun pattern(pattern: List<PatternItem>?): PolylineOptions = apply { this.pattern = pattern }

    /**
     * A null pattern is passed on as null, which Google maps draw as a solid line, and width(4)
     * arrives here stored as 4.0f.
     */
    internal fun toGms(): com.google.android.gms.maps.model.PolylineOptions =
        com.google.android.gms.maps.model.PolylineOptions()
            .addAll(points.map { it.toGmsLatLng() })
            .width(width)
            .color(color)
            .geodesic(geodesic)
            .pattern(pattern?.map { it.toGms() })
}
