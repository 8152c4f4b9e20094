/*
 * An immutable camera state for the common map API, filled in by chained calls on its Builder.
 */
package eu.velromex.library.utils.hmswrappers.maps.common

data class CameraPosition(
    val target: LatLng,
    val zoom: Float,
    val tilt: Float,
    val bearing: Float
) {
    /**
     * Every field starts at zero and the target at 0,0 until set, and each build call returns a
     * new value.
     */
    class Builder {
        private var target: LatLng = LatLng(0.0, 0.0)
        private var zoom: Float = 0f
        private var tilt: Float = 0f
        private var bearing: Float = 0f

        fun setTarget(target: LatLng): Builder = apply { this.target = target }

        fun setZoom(zoom: Float): Builder = apply { this.zoom = zoom }

        fun setBearing(bearing: Float): Builder = apply { this.bearing = bearing }

        fun build(): CameraPosition = CameraPosition(target, zoom, tilt, bearing)
    }
}
