package eu.velromex.library.utils.hmswrappers.maps.common.shape

/**
 * A line drawn on a map.
 */
class Polyline internal constructor(private val gms: com.google.android.gms.maps.model.Polyline) {

    fun remove() {
        gms.remove()
    }
}
