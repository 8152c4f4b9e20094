/*
 * Turns payment methods and discount campaigns into the icon, titles and discount text shown to
 * the user. The icon and title functions branch on the concrete type (Cash, Card, Voucher). The
 * discount functions pick the campaign whose card type matches a Card, then format its amount as a
 * percentage for Commission discounts or as a lei amount otherwise.
 */
package eu.velromex.client.utils

import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.RelativeSizeSpan

import eu.velromex.client.R
import eu.velromex.library.repository.model.account.DiscountCampaign
import eu.velromex.library.repository.model.account.DiscountType
import eu.velromex.library.repository.model.payment.Card
import eu.velromex.library.repository.model.payment.CardType
import eu.velromex.library.repository.model.payment.Cash
import eu.velromex.library.repository.model.payment.PaymentMethod
import eu.velromex.library.repository.model.payment.Voucher
import eu.velromex.library.repository.model.payment.VoucherType

fun PaymentMethod.getIcon(): Int =
    when (this) {
        is Cash -> R.drawable.ic_cash
        is Card -> when (this.type) {
            // Only Visa gets its own icon; every other card type shows the Mastercard icon.
            CardType.Visa -> R.drawable.ic_visa_electron
            else -> R.drawable.ic_mastercard
        }
        is Voucher -> R.drawable.ic_voucher
        else -> R.drawable.ic_cash
    }

fun PaymentMethod.getTitle(): String =
    when (this) {
        is Cash -> "Cash"
        is Card -> this.number
        is Voucher -> when (this.type) {
            VoucherType.Floating -> "${this.notes} - ${this.company}"
            else -> {
                // toInt truncates, so a value of 12.7 shows as "12 LEI". A zero or negative value
                // falls back to the plain word Voucher.
                if (this.value > 0.0)
                    "${this.notes} ${this.value.toInt()} LEI" else "Voucher"
            }
        }
        else -> "-"
    }

/**
 * Differs from getTitle only for cards, where the issuer name is prefixed to the number.
 */
fun PaymentMethod.getTitleLong(): String =
    when (this) {
        is Cash -> "Cash"
        is Card -> "${this.type.issuer} ${this.number}"
        is Voucher -> when (this.type) {
            VoucherType.Floating -> "${this.notes} - ${this.company}"
            else -> {
                if (this.value > 0.0)
                    "${this.notes} ${this.value.toInt()} LEI" else "Voucher"
            }
        }
        else -> "-"
    }

/**
 * Returns an empty string for a null list, a non-card method or no matching campaign. When several
 * campaigns match, the first in list order wins.
 */
fun List<DiscountCampaign>?.getDiscountShortTitle(paymentMethod: PaymentMethod): String {
    var result = ""
    if (paymentMethod is Card) {
        this?.firstOrNull { it.cardType == paymentMethod.type }?.let {
            result = if (it.type == DiscountType.Commission) "-${it.amount}%" else "-${it.amount} lei"
        }
    }
    return result
}

fun List<DiscountCampaign>?.getDiscountLongTitle(): String {
    this?.let {
        // distinctBy keeps the first campaign for each amount, so the titles of later campaigns
        // with an amount already seen are dropped.
        return it.distinctBy { campaign -> campaign.amount }.joinToString("\n") { campaign -> campaign.title }
    }
    return ""
}

fun DiscountCampaign?.getDiscountLongTitle(): String {
    if (this != null && this.amount > 0) {
        return if (this.type == DiscountType.Commission) {
            "Ai ${this.amount}% reducere la plata cu cardul"
        } else {
            "Ai ${this.amount} lei reducere la plata cu cardul"
        }
    }

    return ""
}

fun PaymentMethod?.getDiscountTextBold(campaigns: List<DiscountCampaign>?): SpannableStringBuilder {
    var realValue = ""
    if (this != null && this !is Cash) {
        if (this is Card) {
            campaigns?.firstOrNull { (it.cardType == this.type) }?.let {
                realValue = if (it.type == DiscountType.Commission) "${it.amount.toInt()}%" else "LEI ${it.amount.toInt()}"
            }
        } else if (this is Voucher) {
            realValue = if (this.type == VoucherType.Fixed) "LEI ${this.value.toInt()}" else ""
        } else {
            // Any PaymentMethod other than Cash, Card or Voucher throws here, whereas getIcon and
            // getTitle fall back for such types.
            throw NoWhenBranchMatchedException()
        }

    }

    val result = SpannableStringBuilder(realValue)
    // Skipping the three-letter prefix styles only the number part, in bold and 1.3 times larger.
    // "LEI 15" gets spans over indices 3 to 6, while "10%" is styled whole. An empty string, as
    // for cash or null, gets zero-length spans.
    val start = if (realValue.startsWith("LEI")) 3 else 0
    result.setSpan(RelativeSizeSpan(1.3f), start, realValue.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    result.setSpan(android.text.style.StyleSpan(Typeface.BOLD), start, realValue.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    return result
}
