/*
 * Eligibility reasons for cash, card and voucher orders, which Gson matches from JSON strings
 * through each SerializedName.
 */
package eu.velromex.library.repository.model.order

import com.google.gson.annotations.SerializedName

/**
 * value mirrors each constant's SerializedName, so code outside Gson can use the same wire string.
 */
enum class NotEligibleReason(val value: String) {
    @SerializedName("")
    Eligible(""),

    @SerializedName("cash_subscription")
    CashNoSubscription("cash_subscription"),

    @SerializedName("card_missing_fleet")
    CardMissingFleet("card_missing_fleet"),

    @SerializedName("card_not_active")
    CardOrdersNotActive("card_not_active"),

    @SerializedName("voucher_not_active")
    VoucherOrdersNotActive("voucher_not_active");
}
