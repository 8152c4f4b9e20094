/*
 * Geometry helpers for map overlays. The closest point of a route to a location is found by a
 * native function. A segment heading comes from SphericalUtil. Circles are turned into closed
 * 128-vertex polygons by stepping a fixed angle around the centre, with each vertex placed by the
 * spherical destination formula.
 */
package eu.velromex.library.widget.map.mapbox

import com.google.maps.android.SphericalUtil
import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.geojson.Point
import com.mapbox.geojson.Polygon
import kotlin.math.asin
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin

object MapBoxUtils {
    /**
     * Radius in metres. Circle radii in metres are divided by it to get angular distance.
     */
    private const val defaultEarthRadius = 6378137

    fun getRouteClosestPointFrom(from: Point, route: List<Point>): RouteClosestPoint {
        // Each route point becomes a [longitude, latitude] pair, the layout passed to the native
        // call.
        val id = (route.map { doubleArrayOf(it.longitude(), it.latitude()) }).toTypedArray()
        val location = doubleArrayOf(from.longitude(), from.latitude())
        val result = pointToRouteLine(id, id.size, location)
        // Result is read by index. Elements 1 and 0 fill the first two arguments, element 2 is
        // truncated to Int, element 4 is multiplied by 10,000, and element 3 passes unchanged.
        return RouteClosestPoint(result[1], result[0], result[2].toInt(), result[4] * 10_000, result[3])
    }

    fun getSegmentHeading(segStart: Point, segStop: Point): Double {
        // Degrees clockwise from north, in the range -180 to 180.
        return SphericalUtil.computeHeading(segStart.toLatLng(), segStop.toLatLng())
    }

    fun getCirclesFeatureCollection(circleSpecs: List<CircleSpecs>): FeatureCollection {
        // One polygon per spec, in input order. An empty list gives an empty collection.
        val features = circleSpecs.map { getCircleFeature(it.center, it.radius) }
        return FeatureCollection.fromFeatures(features)
    }

    private fun getCircleFeature(center: Point, radius: Double): Feature {
        val points = ArrayList<Point>()

        val numberOfEdges = getNumberOfEdges()
        val earthRadius = getEarthRadius()
        val bearing = getBearing()
        val direction = getDirection()

        val radianBearing = bearing.toRadians()

        for (lte in 0 until numberOfEdges) {
            // With bearing 0 and direction 1, step 32 gives -2π·32/128 = -π/2 (west), so vertices
            // run counter-clockwise.
            val angle = radianBearing + direction * 2 * Math.PI * -lte / numberOfEdges
            points.add(offset(center, radius, earthRadius, angle))
        }

        // Repeating the first vertex closes the GeoJSON ring, giving 129 positions.
        points.add(points[0])

        return Feature.fromGeometry(Polygon.fromLngLats(listOf(points)))
    }

    private external fun pointToRouteLine(
        line: Array<DoubleArray>,
        len: Int,
        p: DoubleArray
    ): DoubleArray

    private fun offset(c1: Point, distance: Double, earthRadius: Int, bearing: Double): Point {
        val lat = c1.latitude().toRadians()
        val lng = c1.longitude().toRadians()
        // Angular distance in radians, e.g. 1000 m / 6378137 ≈ 1.568e-4.
        val d = distance / earthRadius

        val lat2 = asin(sin(lat) * cos(d) + cos(lat) * sin(d) * cos(bearing))
        val lon2 = lng + atan2(
            sin(bearing) * sin(d) * cos(lat),
            cos(d) - sin(lat) * sin(lat2)
        )

        return Point.fromLngLat(lon2.toDegrees(), lat2.toDegrees())
    }

    private fun Double.toRadians(): Double {
        return this * Math.PI / 180
    }

    private fun Double.toDegrees(): Double {
        return this * 180 / Math.PI
    }

    /**
     * Fixed circle parameters: more edges give a smoother polygon, and direction 1 selects
     * counter-clockwise order.
     */
    private fun getNumberOfEdges(): Int {
        return 128
    }

    private fun getEarthRadius(): Int {
        return defaultEarthRadius
    }

    private fun getBearing(): Double {
        return 0.0
    }

    private fun getDirection(): Int {
        return 1
    }
}
