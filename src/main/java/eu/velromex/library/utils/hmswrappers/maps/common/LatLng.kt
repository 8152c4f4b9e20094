package eu.velromex.library.utils.hmswrappers.maps.common

import java.io.Serializable

/**
 * A point in degrees, the same for Google and Huawei maps; the companion converts to and from
 * each SDK's own type.
 */
data class LatLng(val latitude: Double, val longitude: Double) : Serializable {

    companion object {
        fun LatLng.toGmsLatLng(): com.google.android.gms.maps.model.LatLng =
            com.google.android.gms.maps.model.LatLng(latitude, longitude)

        fun LatLng.toHmsLatLng(): com.huawei.hms.maps.model.LatLng =
            com.huawei.hms.maps.model.LatLng(latitude, longitude)

        fun com.google.android.gms.maps.model.LatLng.toChoiceLatLng(): LatLng = LatLng(latitude, longitude)

        fun com.huawei.hms.maps.model.LatLng.toChoiceLatLng(): LatLng = LatLng(latitude, longitude)
    }
}
