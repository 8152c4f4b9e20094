/*
 * Lists subscription payment methods, each serialized under its lowercase value string.
 */
package eu.velromex.library.repository.model.subscription

import com.google.gson.annotations.SerializedName

@Suppress("unused")
enum class SubscriptionType(val value: String) {
    @SerializedName("airport")
    Airport("airport"),

    @SerializedName("cash")
    Cash("cash"),

    @SerializedName("card")
    Card("card"),

    @SerializedName("voucher")
    Voucher("voucher"),

    @SerializedName("city")
    City("city");

    companion object {
        /**
         * Lookup is case-sensitive, so Card or any unknown string returns Cash instead of failing.
         */
        fun from(string: String) = values().firstOrNull { it.value == string } ?: Cash
    }
}
