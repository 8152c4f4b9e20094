// Stand-in for com.huawei.hms.maps.HuaweiMap of Huawei Map Kit (not served here; nothing renders a
// Huawei map in this build). Only the members the app calls.
package com.huawei.hms.maps

import com.huawei.hms.maps.model.MapStyleOptions
import org.json.JSONArray

class HuaweiMap {

    /** The style in use; null for the default style. */
    var mapStyle: MapStyleOptions? = null
        private set

    /**
     * Applies [style] (null restores the default); answers false, keeping the current style, when
     * the style is not a JSON array of style rules.
     */
    fun setMapStyle(style: MapStyleOptions?): Boolean {
        if (style == null) {
            mapStyle = null
            return true
        }
        val valid = runCatching { JSONArray(style.json) }.isSuccess
        if (valid) mapStyle = style
        return valid
    }
}
