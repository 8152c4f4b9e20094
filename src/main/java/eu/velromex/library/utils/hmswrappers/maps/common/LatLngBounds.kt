package eu.velromex.library.utils.hmswrappers.maps.common

import eu.velromex.library.utils.hmswrappers.maps.common.LatLng.Companion.toGmsLatLng

/**
 * The smallest box holding the points given to its [Builder]: [southwest] and [northeast] corners.
 */
data class LatLngBounds(val southwest: LatLng, val northeast: LatLng) {

    class Builder {
        private val points = mutableListOf<LatLng>()

        fun include(point: LatLng): Builder = apply { points.add(point) }

        /**
         * Throws [IllegalStateException] when no point was included. The box takes the shorter way
         * round in longitude, as the map SDKs do.
         */
        fun build(): LatLngBounds {
            check(points.isNotEmpty()) { "no included points" }
            val builder = com.google.android.gms.maps.model.LatLngBounds.builder()
            points.forEach { builder.include(it.toGmsLatLng()) }
            val bounds = builder.build()
            return LatLngBounds(
                LatLng(bounds.southwest.latitude, bounds.southwest.longitude),
                LatLng(bounds.northeast.latitude, bounds.northeast.longitude)
            )
        }
    }

    companion object {
        /** A new, empty builder. */
        val builder: Builder
            get() = Builder()
    }
}
