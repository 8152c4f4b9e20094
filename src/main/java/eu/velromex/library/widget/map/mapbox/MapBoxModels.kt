package eu.velromex.library.widget.map.mapbox

import com.google.android.gms.maps.model.LatLng
import com.mapbox.geojson.Point

/**
 * The point of a route nearest to a given location: its coordinates, the index of the route
 * segment it lies on, its distance from the location and its position along that segment.
 */
data class RouteClosestPoint(
    val latitude: Double,
    val longitude: Double,
    val segmentIndex: Int,
    val distance: Double,
    val segmentPosition: Double
)

/**
 * A circle to draw: [center] and [radius] in metres.
 */
data class CircleSpecs(val center: Point, val radius: Double)

class MapBoxPermissionException(message: String) : Exception(message)

class MapBoxInitializationException(cause: Throwable) : Exception(cause)

fun Point.toLatLng(): LatLng = LatLng(latitude(), longitude())
