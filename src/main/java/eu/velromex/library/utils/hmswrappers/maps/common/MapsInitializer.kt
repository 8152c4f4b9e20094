package eu.velromex.library.utils.hmswrappers.maps.common

import android.content.Context

/**
 * Initialises the map SDK. The Google maps need no key here (it comes from the manifest); the
 * [apiKey] is the Huawei maps key, kept for a Huawei map.
 */
object MapsInitializer {

    @Volatile
    var apiKey: String? = null
        private set

    fun initialize(context: Context, apiKey: String? = null) {
        this.apiKey = apiKey
        com.google.android.gms.maps.MapsInitializer.initialize(context)
    }
}
