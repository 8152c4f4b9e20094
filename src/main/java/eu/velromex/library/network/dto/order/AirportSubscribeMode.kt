/*
 * Gson writes these as "on" and "off", and each carries a Boolean.
 */
package eu.velromex.library.network.dto.order

import com.google.gson.annotations.SerializedName

enum class AirportSubscribeMode(val value: Boolean) {
    @SerializedName("on")
    On(true),

    @SerializedName("off")
    Off(false);

    companion object {
        fun fromValue(value: Boolean): AirportSubscribeMode {
            // True yields On and false yields Off, so the Off fallback is never reached.
            return values().firstOrNull { it.value == value } ?: Off
        }
    }
}
