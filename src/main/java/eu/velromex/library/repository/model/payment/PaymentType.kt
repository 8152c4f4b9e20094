/*
 * Trip payment types with the lowercase wire strings that Gson uses.
 */
package eu.velromex.library.repository.model.payment

import com.google.gson.annotations.SerializedName

enum class PaymentType(val value: String) {
    @SerializedName("cash")
    Cash("cash"),

    @SerializedName("card")
    Card("card"),

    @SerializedName("voucher")
    Voucher("voucher");

    companion object {
        /**
         * Matching ignores case, so "CARD" gives Card, while null or unknown input gives null.
         */
        fun fromString(string: String?) =
            PaymentType.values().firstOrNull { it.value.uppercase() == string?.uppercase() }
    }
}
