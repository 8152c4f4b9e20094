package eu.velromex.library.utils.hmswrappers.maps.common

import eu.velromex.library.utils.hmswrappers.maps.common.LatLng.Companion.toChoiceLatLng
import eu.velromex.library.utils.hmswrappers.maps.common.LatLng.Companion.toGmsLatLng

/**
 * A marker on a map. [tag] is free for the app's own use.
 */
class Marker internal constructor(internal val gms: com.google.android.gms.maps.model.Marker) {

    var tag: Any?
        get() = gms.tag
        set(value) {
            gms.tag = value
        }

    var position: LatLng
        get() = gms.position.toChoiceLatLng()
        set(value) {
            gms.position = value.toGmsLatLng()
        }

    fun remove() {
        gms.remove()
    }
}
