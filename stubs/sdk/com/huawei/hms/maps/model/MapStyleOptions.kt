// Stand-in for com.huawei.hms.maps.model.MapStyleOptions of Huawei Map Kit (not served here).
// Only the members the app calls.
package com.huawei.hms.maps.model

import android.content.Context
import android.content.res.Resources

/**
 * A map style, as the JSON text of the style.
 */
class MapStyleOptions(val json: String) {

    companion object {
        /**
         * Reads the style from a raw resource; throws [Resources.NotFoundException] when there is
         * none.
         */
        @JvmStatic
        fun loadRawResourceStyle(context: Context, resourceId: Int): MapStyleOptions =
            MapStyleOptions(context.resources.openRawResource(resourceId).bufferedReader().use { it.readText() })
    }
}
