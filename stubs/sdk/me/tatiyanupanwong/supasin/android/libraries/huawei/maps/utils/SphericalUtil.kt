// Stand-in for SphericalUtil of the Huawei port of the maps utility library
// (me.tatiyanupanwong.supasin.android.libraries.huawei.maps.utils; not served here). Only the
// members the app calls, written as plain spherical-earth formulas.
package me.tatiyanupanwong.supasin.android.libraries.huawei.maps.utils

import com.huawei.hms.maps.model.LatLng
import kotlin.math.asin
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

object SphericalUtil {

    private const val EARTH_RADIUS = 6371009.0

    /**
     * Initial heading from [from] to [to], in degrees clockwise from north, in [-180, 180).
     */
    @JvmStatic
    fun computeHeading(from: LatLng, to: LatLng): Double {
        val lat1 = Math.toRadians(from.latitude)
        val lat2 = Math.toRadians(to.latitude)
        val dLng = Math.toRadians(to.longitude - from.longitude)
        val heading = Math.toDegrees(
            atan2(sin(dLng) * cos(lat2), cos(lat1) * sin(lat2) - sin(lat1) * cos(lat2) * cos(dLng))
        )
        return wrap(heading)
    }

    /**
     * Great-circle distance between the points, in meters.
     */
    @JvmStatic
    fun computeDistanceBetween(from: LatLng, to: LatLng): Double {
        val lat1 = Math.toRadians(from.latitude)
        val lat2 = Math.toRadians(to.latitude)
        val dLat = lat2 - lat1
        val dLng = Math.toRadians(to.longitude - from.longitude)
        val h = sin(dLat / 2) * sin(dLat / 2) + cos(lat1) * cos(lat2) * sin(dLng / 2) * sin(dLng / 2)
        return 2 * EARTH_RADIUS * asin(sqrt(h.coerceIn(0.0, 1.0)))
    }

    /**
     * The point [distance] meters from [from] along [heading] degrees.
     */
    @JvmStatic
    fun computeOffset(from: LatLng, distance: Double, heading: Double): LatLng {
        val d = distance / EARTH_RADIUS
        val h = Math.toRadians(heading)
        val lat1 = Math.toRadians(from.latitude)
        val lng1 = Math.toRadians(from.longitude)
        val lat2 = asin(sin(lat1) * cos(d) + cos(lat1) * sin(d) * cos(h))
        val lng2 = lng1 + atan2(sin(h) * sin(d) * cos(lat1), cos(d) - sin(lat1) * sin(lat2))
        return LatLng(Math.toDegrees(lat2), Math.toDegrees(lng2))
    }

    private fun wrap(degrees: Double): Double =
        if (degrees >= -180.0 && degrees < 180.0) degrees else ((degrees + 180.0) % 360.0 + 360.0) % 360.0 - 180.0
}
