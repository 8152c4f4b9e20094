package eu.velromex.library.utils.hmswrappers.maps.common

import eu.velromex.library.utils.hmswrappers.maps.common.LatLng.Companion.toGmsLatLng

/**
 * A camera move, described independently of the map SDK; [Map] turns it into the SDK's own
 * update when it is applied.
 */
sealed class CameraUpdate {

    /** Frames [bounds] with [padding] pixels around them. */
    data class NewLatLngBounds(val bounds: LatLngBounds, val padding: Int) : CameraUpdate()

    /** Moves to [position]. */
    data class NewCameraPosition(val position: CameraPosition) : CameraUpdate()

    internal fun toGms(): com.google.android.gms.maps.CameraUpdate = when (this) {
        is NewLatLngBounds -> com.google.android.gms.maps.CameraUpdateFactory.newLatLngBounds(
            com.google.android.gms.maps.model.LatLngBounds(bounds.southwest.toGmsLatLng(), bounds.northeast.toGmsLatLng()),
            padding
        )
        is NewCameraPosition -> com.google.android.gms.maps.CameraUpdateFactory.newCameraPosition(
            com.google.android.gms.maps.model.CameraPosition(position.target.toGmsLatLng(), position.zoom, position.tilt, position.bearing)
        )
    }
}
