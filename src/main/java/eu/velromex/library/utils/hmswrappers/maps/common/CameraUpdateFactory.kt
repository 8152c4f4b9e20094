/*
 * Hands out one shared factory through Provider.get(), and each method only wraps its arguments in
 * a CameraUpdate, which Map converts when the update is applied.
 */
package eu.velromex.library.utils.hmswrappers.maps.common

class CameraUpdateFactory private constructor() {

    fun newLatLngBounds(bounds: LatLngBounds, padding: Int): CameraUpdate = CameraUpdate.NewLatLngBounds(bounds, padding)

    fun newCameraPosition(position: CameraPosition): CameraUpdate = CameraUpdate.NewCameraPosition(position)

    companion object Provider {
        private val factory = CameraUpdateFactory()

        fun get(): CameraUpdateFactory = factory
    }
}
