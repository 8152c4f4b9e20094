/*
 * Company payment methods, each paired with the wire string that both Gson and fromString use.
 */
package eu.velromex.library.repository.model.payment

import com.google.gson.annotations.SerializedName

enum class CompanyPaymentType(val value: String) {
    @SerializedName("PAY_OFFICE")
    Cash("PAY_OFFICE"),

    @SerializedName("CARD_PAYOUT")
    Card("CARD_PAYOUT"),

    @SerializedName("BANK_TRANSFER")
    BankTransfer("BANK_TRANSFER"),

    @SerializedName("FLEET")
    Fleet("FLEET");

    companion object {
        /**
         * The match is exact and case-sensitive, so "card_payout" and null both give null.
         */
        fun fromString(string: String?) =
            CompanyPaymentType.values().firstOrNull { it.value == string }
    }
}
