/*
 * Names how a subscription falls due, serialized by its value string.
 */
package eu.velromex.library.repository.model.subscription

import com.google.gson.annotations.SerializedName

@Suppress("unused")
enum class SubscriptionDueType(val value: String) {
    @SerializedName("MONTH")
    MONTHLY("MONTH"),

    @SerializedName("MONTH_FLEXI")
    MONTHLY_FLEXI("MONTH_FLEXI"),

    @SerializedName("TRIP_FLEXI")
    FLEXI("TRIP_FLEXI");

    companion object {
        /**
         * An unmatched string, including a constant name such as FLEXI, returns MONTHLY instead of
         * failing.
         */
        fun from(string: String) = values().firstOrNull { it.value == string } ?: MONTHLY
    }
}
