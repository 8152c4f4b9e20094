// Stand-in for com.huawei.hms.maps.model.LatLng of Huawei Map Kit (com.huawei.hms:maps, not
// served by any registry here). Only the members the app calls.
package com.huawei.hms.maps.model

/**
 * A point in degrees; the latitude is clamped to [-90, 90] and the longitude wrapped into
 * [-180, 180).
 */
class LatLng(latitude: Double, longitude: Double) {

    val latitude: Double = latitude.coerceIn(-90.0, 90.0)

    val longitude: Double =
        if (longitude >= -180.0 && longitude < 180.0) longitude else ((longitude - 180.0) % 360.0 + 360.0) % 360.0 - 180.0

    override fun equals(other: Any?): Boolean =
        other is LatLng && other.latitude == latitude && other.longitude == longitude

    override fun hashCode(): Int = 31 * latitude.hashCode() + longitude.hashCode()

    override fun toString(): String = "lat/lng: ($latitude,$longitude)"
}
