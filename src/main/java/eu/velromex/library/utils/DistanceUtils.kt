package eu.velromex.library.utils

import android.location.Location
import com.google.android.gms.maps.model.LatLng
import eu.velromex.library.repository.model.order.Address
import kotlin.math.abs

object DistanceUtils {
    /**
     * Below 1000 the value is whole meters, otherwise kilometers to two decimals in the default
     * locale, e.g. 999 gives "999 m" and 1234 gives "1.23 km".
     */
    fun formatDistance(distInMeters: Int): String {
        return if (distInMeters < 1000) {
            String.format("$distInMeters m")
        } else {
            String.format("%.2f km", distInMeters / 1000.0)
        }
    }


    /**
     * Calulate the distance between two points using android system
     * @param startLatitude start latitude
     * @param startLongitude start longitude
     * @param endLatitude destination latitude
     * @param endLongitude destination longitude
     * @return distances in meters
     */
    fun distanceBetween(startLatitude: Double, startLongitude: Double, endLatitude: Double, endLongitude: Double): Float {
        // Any failure returns Float.MAX_VALUE, so a failed measurement ranks as farthest when
        // distances are compared.
        return try {
            val result = FloatArray(1)
            Location.distanceBetween(startLatitude, startLongitude, endLatitude, endLongitude, result)
            // The first element holds the distance in meters.
            result.first()
        } catch (e: Throwable) {
            Float.MAX_VALUE
        }
    }

    /**
     * Calculate distance in meters from a point to another.
     *
     * @return Distance in meters.
     */
    fun Location.distanceToAddress(address: Address?): Float {
        // A null address gives the same Float.MAX_VALUE as a failed measurement.
        return address?.let {
            distanceBetween(latitude, longitude, address.lat, address.long)
        } ?: Float.MAX_VALUE
    }

    /**
     * Calculate distance in meters between two addresses.
     *
     * @return Distance in meters.
     */
    fun Address.distanceTo(address: Address?): Float {
        return address?.let {
            distanceBetween(lat, long, address.lat, address.long)
        } ?: Float.MAX_VALUE
    }


    fun Address.latLng() = LatLng(lat, long)

    fun Address.commonLatLng() = eu.velromex.library.utils.hmswrappers.maps.common.LatLng(lat, long)

    /**
     * To check if two point(Double) are equal
     */
    fun Double.precisionEquals(other: Double, precision: Double = 0.00001): Boolean {
        // The bound is inclusive, so a difference exactly equal to precision counts as equal.
        return abs(this - other) <= precision
    }
}
