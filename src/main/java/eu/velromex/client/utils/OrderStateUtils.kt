/*
 * Extension functions that turn order, bid, payment, vehicle and address models into UI strings,
 * colors, drawables and styled price text. Most price helpers follow one path: start from an
 * estimate, subtract a Fixed voucher value or multiply by one minus a Percent value, or subtract
 * the model's own discount when no voucher is chosen, clamp at zero, then prefix "LEI" and add
 * spans. None of the functions keeps state, and those that take a Context resolve resources only
 * when called.
 */
package eu.velromex.client.utils

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan

import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat

import eu.velromex.client.R
import eu.velromex.library.repository.model.account.VehicleModel
import eu.velromex.library.repository.model.history.OrderHistoryItem
import eu.velromex.library.repository.model.order.Address
import eu.velromex.library.repository.model.order.DriverBid
import eu.velromex.library.repository.model.order.DriversNearby
import eu.velromex.library.repository.model.order.Estimate
import eu.velromex.library.repository.model.order.OrderRequestCanceledReason
import eu.velromex.library.repository.model.order.OrderState
import eu.velromex.library.repository.model.payment.Cash
import eu.velromex.library.repository.model.payment.PaymentMethod
import eu.velromex.library.repository.model.payment.Voucher
import eu.velromex.library.repository.model.payment.VoucherType
import eu.velromex.library.utils.round
import kotlin.math.max

@StringRes
fun OrderState?.stringResId(): Int = when(this) {
    // Unknown and a null state fall back to the idle label.
    OrderState.Idle, OrderState.Unknown, null -> R.string.st_idle
    OrderState.WaitingDrivers -> R.string.st_waiting_drivers
    OrderState.DriversAnnounced -> R.string.st_pending_drivers
    OrderState.Timeout -> R.string.st_timeout
    OrderState.OnWayToClient -> R.string.st_on_way_to_client
    OrderState.ArrivedAtPickup -> R.string.st_pickup
    OrderState.ClientOnBoard -> R.string.st_client_onboard
    // Payment has no label of its own and shows as Destination.
    OrderState.Destination, OrderState.Payment -> R.string.st_destination
    OrderState.Canceled -> R.string.st_canceled
}

fun OrderState?.string(context: Context): String = context.resources.getString(stringResId())

@ColorRes
fun OrderState?.textColorId(): Int = when(this) {
    OrderState.Idle, OrderState.Unknown, OrderState.WaitingDrivers, OrderState.DriversAnnounced, null
    -> R.color.st_orange
    OrderState.Timeout -> R.color.st_burgundi
    OrderState.OnWayToClient -> R.color.st_blue
    OrderState.ArrivedAtPickup -> R.color.st_yellow
    OrderState.ClientOnBoard, OrderState.Payment, OrderState.Destination -> R.color.st_green
    OrderState.Canceled -> R.color.st_red
}

@ColorRes
fun OrderState?.textColorRunningId(): Int = if(this == OrderState.ClientOnBoard) R.color.text_main else R.color.white

/**
 * Only OnWayToClient and ClientOnBoard have their own backgrounds; all other states, including
 * null, fall to green.
 */
fun OrderState?.backgroundDrawable(context: Context): Drawable? = when(this) {
    OrderState.OnWayToClient -> R.drawable.bg_cyan_top_rounded
    OrderState.ClientOnBoard -> R.drawable.bg_yellow_top_rounded
    else -> R.drawable.bg_green_top_rounded
}.let { ContextCompat.getDrawable(context, it) }

fun OrderState?.canBeRated(): Boolean = this == OrderState.Destination

/**
 * Uses OrderState's ordering, so reordering the states changes which ones count as cancelable.
 */
fun OrderState.canBeCanceled() = this < OrderState.ClientOnBoard

fun OrderState.isFinalized() = this == OrderState.Destination

/**
 * Takes the first positive value of reported, then computed, and uses the estimate only for a
 * finalized order, then subtracts the discount with a floor of zero. For example, reported 0,
 * computed 25 and discount 30 give max(0, -5) = 0; a missing fare gives 0.0.
 */
fun OrderHistoryItem.fareCost() = fare?.let { f ->
    val fare = when {
        f.reported > 0.0 -> f.reported
        f.computed > 0.0 -> f.computed
        state.isFinalized() -> when {
            f.estimate > 0.0 -> f.estimate
            else -> 0.0
        }
        else -> 0.0
    }
    max(0.0, fare - f.discount)
} ?: 0.0

/**
 * A non-empty establishment wins even if it is only whitespace; a blank address or a missing
 * pickup shows "-".
 */
fun OrderHistoryItem.pickupAddress() = pickup?.let {
    when {
        it.establishment?.isNotEmpty() == true -> it.establishment
        it.address.isNullOrBlank() -> "-"
        else -> it.address
    }
} ?: "-"

fun OrderHistoryItem.destinationAddress() = destination?.let {
    when {
        it.establishment?.isNotEmpty() == true -> it.establishment
        it.address.isNullOrBlank() -> "-"
        else -> it.address
    }
} ?: "-"

/**
 * The card title comes first, then the voucher's, and cash is the default when neither is set.
 */
fun OrderHistoryItem.paymentTitle() = card?.getTitleLong()
    ?: voucher?.getTitleLong()
    ?: Cash.getTitleLong()

@StringRes
fun OrderRequestCanceledReason?.stringResId() = when(this) {
    OrderRequestCanceledReason.CanceledByDriver -> R.string.request_canceled_by_driver
    OrderRequestCanceledReason.AcceptTimeout -> R.string.request_canceled_accept_timeout
    OrderRequestCanceledReason.PaymentFailed -> R.string.request_canceled_payment_failed
    else -> R.string.request_canceled
}

/**
 * Every bid maps to Comfort whatever its data.
 */
fun DriverBid.getDriverType() = DriverType.Comfort

/**
 * The when has only an else branch, so every bid and null get the same avatar.
 */
fun DriverBid?.getDriverAvatar(context: Context) = when(this?.getDriverType()) {
    else -> R.drawable.driver_avatar_big
}.let { ContextCompat.getDrawable(context, it) }

/**
 * Percent vouchers store a fraction, so a value of 0.2 leaves 80% of the estimate. A corporate
 * fixed Floating voucher resets cost to the full estimate, and other Floating vouchers leave it as
 * it is. Without a voucher, the bid's discountEstimate is subtracted.
 */
fun DriverBid?.getCostEstimateText(context: Context, paymentMethod: PaymentMethod?): SpannableStringBuilder {
    var cost = this?.costEstimate ?: 0.0

    if (paymentMethod is Voucher) {
        when (paymentMethod.type) {
            VoucherType.Fixed -> cost -= paymentMethod.value
            VoucherType.Percent -> cost *= (1 - paymentMethod.value)
            VoucherType.Floating-> {
                if (paymentMethod.isVoucherCorporateFixed()) cost = this?.costEstimate ?: 0.0
            }
            else -> {}
        }
    }
    else cost -= this?.discountEstimate ?: 0.0
    if (cost < 0) cost = 0.0

    // A null bid shows zero, and an unchanged cost shows a single price.
    return if (this == null) {
        SpannableStringBuilder(String.format("%.2f LEI", 0.0))
    } else if (cost == costEstimate) {
        SpannableStringBuilder(String.format("%.2f LEI", costEstimate))
    } else {
        // For cost 40 and estimate 50 the text is "40.00 LEI 50.00 LEI", and index 3 + 1 + 4 = 8
        // lands on the start of "50.00".
        val text = String.format("%.2f LEI %.2f LEI", cost, costEstimate)
        // the original price follows the first "LEI " and is struck through
        val index = text.indexOf("LEI") + 4
        SpannableStringBuilder(text).apply {
            setSpan(StrikethroughSpan(), index, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            val color = ContextCompat.getColor(context, R.color.black)
            setSpan(ForegroundColorSpan(color), index, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }
}

fun DriverBid.getOldPriceEstimate(): SpannableStringBuilder {
    // Shows the undiscounted estimate rounded to one decimal, with the whole text struck through.
    val text = "LEI ${round(costEstimate, 1)}"
    return SpannableStringBuilder(text).apply {
        setSpan(StrikethroughSpan(), 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}

fun getOldPriceEstimate(min: Estimate, max: Estimate): SpannableStringBuilder {
    val text = when {
        // Equal bounds collapse to one value, otherwise a min-max range is shown.
        min.cost == max.cost -> "LEI ${round(min.cost, 1)}"
        else -> "LEI ${round(min.cost, 1)} - ${round(max.cost, 1)}"
    }
    return SpannableStringBuilder(text).apply {
        setSpan(StrikethroughSpan(), 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}

/**
 * Unlike getCostEstimateText, a Floating voucher here replaces the cost with destinationTariff
 * when it is positive.
 */
fun DriverBid.getNewPriceEstimate(paymentMethod: PaymentMethod?, destinationTariff: Int): SpannableStringBuilder {
    var cost = costEstimate
    if (paymentMethod is Voucher) {
        when (paymentMethod.type) {
            VoucherType.Fixed -> cost -= paymentMethod.value
            VoucherType.Percent -> cost *= (1 - paymentMethod.value)
            VoucherType.Floating -> {
                if (destinationTariff > 0) cost = destinationTariff.toDouble()
            }
            else -> {}
        }
    }
    else cost -= discountEstimate
    if (cost < 0) cost = 0.0

    val text = "LEI ${round(cost, 1)}"
    return SpannableStringBuilder(text)
}

/**
 * Adjusts both ends of the range the same way and clamps each at zero on its own. For example, min
 * 20 and max 30 with a Fixed voucher of 25 become 0 and 5.
 */
fun getNewPriceEstimate(min : Estimate, max: Estimate, destinationTariff: Int, paymentMethod: PaymentMethod?): SpannableStringBuilder {
    var minCost = min.cost.toDouble()
    var maxCost = max.cost.toDouble()
    if (paymentMethod is Voucher) {
        when (paymentMethod.type) {
            VoucherType.Fixed -> {
                minCost -= paymentMethod.value
                maxCost -= paymentMethod.value
            }
            VoucherType.Percent -> {
                minCost *= (1 - paymentMethod.value)
                maxCost *= (1 - paymentMethod.value)
            }
            VoucherType.Floating -> {
                if (destinationTariff > 0) {
                    minCost = destinationTariff.toDouble()
                    maxCost = destinationTariff.toDouble()
                }
            }
            else -> {}
        }
    }
    else {
        minCost -= min.discount
        maxCost -= max.discount
    }
    if (minCost < 0) minCost = 0.0
    if (maxCost < 0) maxCost = 0.0

    var text = "LEI ${round(minCost, 1)} - ${round(maxCost, 1)}"
    // The range collapses to one value when the adjusted ends are equal, such as when a Floating
    // tariff sets both.
    if (minCost == maxCost) text = "LEI ${round(minCost, 1)}"
    return SpannableStringBuilder(text)
}

/**
 * Only vouchers change the price: Fixed subtracts, Floating leaves the price as it is, and any
 * other type is treated as a percent. For example, 12.5 with a 0.1 voucher gives 11.25, shown as
 * "LEI 11.25".
 */
fun Float?.getPriceText(
    context: Context,
    paymentMethod: PaymentMethod? = null,
    important: Boolean = false
): SpannableStringBuilder {
    var cost = this?.toDouble() ?: 0.0
    if (paymentMethod is Voucher) {
        when (paymentMethod.type) {
            VoucherType.Fixed -> cost -= paymentMethod.value
            VoucherType.Floating -> {}
            else -> cost *= (1 - paymentMethod.value)
        }
    }
    if (cost < 0) cost = 0.0

    val text = String.format("LEI %.2f", round(cost, 2))
    return SpannableStringBuilder(text).apply {
        // Because apply is inline, this return exits getPriceText itself, so a null or zero price
        // yields empty text even after the voucher math.
        if (this@getPriceText == null || this@getPriceText == 0f)
            return SpannableStringBuilder("")

        if (important) {
            val color = ContextCompat.getColor(context, R.color.st_green)
            // The spans start at index 3, just after "LEI", so they cover the space and the
            // amount.
            setSpan(ForegroundColorSpan(color), 3, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        setSpan(RelativeSizeSpan(1.3f), 3, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        setSpan(StyleSpan(Typeface.BOLD), 3, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}

/**
 * A null vehicle gives an empty string.
 */
fun VehicleModel?.formattedString() : String = this?.let { "${it.make} ${it.model}, ${it.plateNumber}" } ?: ""

fun PaymentMethod.isVoucherCorporate() = this is Voucher && type == VoucherType.Floating

fun PaymentMethod.isVoucherCorporateFixed() = this is Voucher && type == VoucherType.Floating && isCorporateFixed

/**
 * Pro drivers mean the drivers list is present; only-standard means no drivers list but estimates
 * exist; hasDrivers accepts either.
 */
fun DriversNearby?.hasProDrivers() = this != null && drivers != null

fun DriversNearby?.hasOnlyStandardDrivers() = this != null && drivers == null && estimates != null

fun DriversNearby?.hasDrivers() = this != null && (drivers != null || estimates != null)

fun Int.getBoldText(): SpannableStringBuilder {
    val text = "$this"
    return SpannableStringBuilder(text).apply {
        setSpan(RelativeSizeSpan(1.3f), 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        setSpan(StyleSpan(Typeface.BOLD), 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}

/**
 * True when either coordinate is exactly zero, since the product is then zero.
 */
fun Address.empty() = lat * long == 0.0

/**
 * An address is invalid only when it has no establishment, its text has no digit anywhere, and
 * both coordinates are nonzero. For example, "Main Street" with coordinates is invalid, while
 * "Main Street 5" is valid.
 */
fun Address.isValidAddress() = !(
    (establishment.isNullOrBlank()
            && !address.matches(Regex(".* *\\d+.*"))
            && lat != 0.0 && long != 0.0)
)

/**
 * When an establishment is present it prefixes the address, separated by a comma.
 */
fun Address.formattedString(): String = if (establishment.isNullOrBlank()) {
    address
} else {
    "$establishment, $address"
}
