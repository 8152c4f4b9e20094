/*
 * Maps transaction type labels to enum entries, each carrying a hex id, the label used in
 * serialized data and a display title. The companion's from is the only lookup, and it falls back
 * to Unknown, so callers never get null.
 */
package eu.velromex.library.repository.model.history

import eu.velromex.library.R
import eu.velromex.library.utils.SystemUtils

/**
 * description and embedded keep their empty defaults in every entry. Every title except Unknown's
 * literal is read through SystemUtils.getStringRes once, when the enum class is first initialized,
 * and is not refreshed afterwards.
 */
enum class BalanceTransactionsType(val typeId: Int, val serializedName: String, val title: String,
                                   val description: String = "", val embedded: String = "") {

    /**
     * typeId values run from 0x01 here to 0x13 with no gaps or repeats.
     */
    Unknown(0x01, "", "Transaction"),
    BalanceTopUp(0x02,  "Balance Top-Up", SystemUtils.getStringRes(R.string.transaction_balancetopup)),
    BalanceWithdrawal(0x03, "Balance Withdrawal", SystemUtils.getStringRes(R.string.transaction_balancewithdrawal)),
    DiscountCompensation(0x04, "Discount Compensation", SystemUtils.getStringRes(R.string.transaction_discountcompensation)),
    DriverSessionCompensation(0x05, "Driver Session Compensation", SystemUtils.getStringRes(R.string.transaction_driversessioncompensation)),
    DriverSessionCompensationFee(0x06, "Driver Session Compensation Fee", SystemUtils.getStringRes(R.string.transaction_driversessioncompensationfee)),
    FailedWithdrawalRefund(0x07, "Failed Withdrawal - Refund", SystemUtils.getStringRes(R.string.transaction_failedwithdrawalrefund)),
    PromoVoucherTransfer(0x08, "Promo Voucher Transfer", SystemUtils.getStringRes(R.string.transaction_promovouchertransfer)),
    RewardVoucherTransfer(0x09, "Reward Voucher Transfer", SystemUtils.getStringRes(R.string.transaction_rewardvouchertransfer)),
    ServiceCharge(0x0A, "Service Charge", SystemUtils.getStringRes(R.string.transaction_servicecharge)),
    ServiceChargeStreet(0x0B, "Service Charge Street", SystemUtils.getStringRes(R.string.transaction_servicechargestreet)),
    SubscriptionCharge(0x0C, "Subscription Charge", SystemUtils.getStringRes(R.string.transaction_subscriptioncharge)),
    TripAdjustment(0x0D, "Trip Adjustment", SystemUtils.getStringRes(R.string.transaction_tripadjustment)),
    TripDiscountRefund(0x0E, "Trip Discount Refund", SystemUtils.getStringRes(R.string.transaction_tripdiscountrefund)),
    TripPayment(0x0F, "Trip Payment", SystemUtils.getStringRes(R.string.transaction_trippayment)),
    TripRefund(0x10, "Trip Refund", SystemUtils.getStringRes(R.string.transaction_triprefund)),
    TripSubscriptionRefund(0x11, "Trip Subscription Refund", SystemUtils.getStringRes(R.string.transaction_tripsubscriptionrefund)),
    TripTip(0x12, "Trip Tip", SystemUtils.getStringRes(R.string.transaction_triptip)),
    VoucherTransfer(0x13, "Voucher Transfer", SystemUtils.getStringRes(R.string.transaction_vouchertransfer));

    companion object {
        /**
         * Scans entries in declaration order with an exact, case-sensitive match: from("Trip Tip")
         * gives TripTip, while from("trip tip") or any unlisted label gives Unknown.
         */
        fun from(description: String) = values().firstOrNull { it.serializedName == description }
            ?: Unknown
    }
}
