/*
 * Campaign types, with Gson reading the oil string as Oil.
 */
package eu.velromex.library.repository.model.account

import com.google.gson.annotations.SerializedName

enum class CampaignType(val value: String) {
    @SerializedName("oil")
    Oil("oil");

    companion object {
        /**
         * Any string without a match falls back to Oil rather than failing.
         */
        fun from(value: String) = CampaignType.values()
                .find { it.value == value } ?: Oil
    }
}
