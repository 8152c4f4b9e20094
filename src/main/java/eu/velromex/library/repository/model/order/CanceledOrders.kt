/*
 * Converts canceled-order data from the network layer into repository models and renders a
 * canceled order as text. Conversion runs from FetchCanceledOrdersResponseDto through
 * toCanceledOrderList to toCanceledOrder for each element. The resulting CanceledOrder feeds two
 * reason lookups, one with diacritics for the screen and one plain multi-line variant for the
 * printer. It also feeds the spanned builder, which stacks the reason, an optional request id, the
 * car number and the plate into one centered block.
 */
package eu.velromex.library.repository.model.order

import android.graphics.Typeface
import android.text.Layout
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.AlignmentSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan

import eu.velromex.library.network.dto.keepalive.CanceledOrderDto
import eu.velromex.library.network.dto.keepalive.FetchCanceledOrdersResponseDto
import eu.velromex.library.repository.model.account.toVehicleModel

/**
 * Only CanceledByDriver and ClientNotShow get a specific message; every other reason falls back to
 * the generic canceled text.
 */
fun CanceledOrder.getCancelReasonText(): String {
    return when (cancelReason) {
        OrderRequestCanceledReason.CanceledByDriver -> "Ne pare rău, dar șoferul a anulat comanda din motive personale"
        OrderRequestCanceledReason.ClientNotShow -> "Ne pare rău, dar șoferul a anulat comanda pentru că nu a găsit clientul la adresa"
        else -> "Comandă anulată"
    }
}

/**
 * Covers the same cases as getCancelReasonText, but without diacritics and with an explicit line
 * break, so each specific message prints on two lines.
 */
fun CanceledOrder.getCancelReasonTextForPrinter(): String {
    return when (cancelReason) {
        OrderRequestCanceledReason.CanceledByDriver -> "Soferul a anulat comanda\ndin motive personale"
        OrderRequestCanceledReason.ClientNotShow -> "Soferul a anulat comanda\npentru ca nu a gasit clientul la adresa"
        else -> "Comanda anulata"
    }
}

fun CanceledOrder.getCanceledOrderSpannedText(
    debug: Boolean = false
): SpannedString {
    val spannableStringBuilder = SpannableStringBuilder()

    spannableStringBuilder.append("\n")
    val reasonSizeSpan = RelativeSizeSpan(1.2f)
    // The start offset is taken before the append and the span is set after it, so the span covers
    // exactly the reason text. INCLUSIVE_EXCLUSIVE lets text inserted at the start join the span,
    // but not text appended at the end.
    val reasonStart = spannableStringBuilder.length
    spannableStringBuilder.append(getCancelReasonText())
    spannableStringBuilder.setSpan(
        reasonSizeSpan, reasonStart, spannableStringBuilder.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE
    )


    // The request id line appears only when debug is true; it is unstyled but still centered by
    // the final alignment span.
    if (debug) {
        spannableStringBuilder.append("\n")
        spannableStringBuilder.append("#")
            .append(this.requestId.toString())
    }

    spannableStringBuilder.append("\n\n")
    spannableStringBuilder.append("Indicativ: \n")
    val carNumberBoldSpan = StyleSpan(Typeface.BOLD)
    // Both start offsets are equal, so bold and 1.5x size cover the same car number run.
    val carNumberBoldStart = spannableStringBuilder.length
    val carNumberSizeSpan = RelativeSizeSpan(1.5f)
    val carNumberSizeStart = spannableStringBuilder.length
    spannableStringBuilder.append(this.vehicle?.carNumber.toString())
    spannableStringBuilder.setSpan(
        carNumberSizeSpan, carNumberSizeStart, spannableStringBuilder.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE
    )
    spannableStringBuilder.setSpan(
        carNumberBoldSpan, carNumberBoldStart, spannableStringBuilder.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE
    )


    spannableStringBuilder.append("\n\n")
    spannableStringBuilder.append("Număr înmatriculare: \n")
    val plateNumberBoldSpan = StyleSpan(Typeface.BOLD)
    val plateNumberBoldStart = spannableStringBuilder.length
    val plateNumberSizeSpan = RelativeSizeSpan(1.5f)
    val plateNumberSizeStart = spannableStringBuilder.length
    spannableStringBuilder.append(this.vehicle?.plateNumber.toString())
    spannableStringBuilder.setSpan(
        plateNumberSizeSpan, plateNumberSizeStart, spannableStringBuilder.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE
    )
    spannableStringBuilder.setSpan(
        plateNumberBoldSpan, plateNumberBoldStart, spannableStringBuilder.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE
    )

    spannableStringBuilder.append("\n")

    // Centering is applied last, from 0 to the final length, so it covers every line added above,
    // including the trailing newline.
    spannableStringBuilder.setSpan(
        AlignmentSpan.Standard(
            Layout.Alignment.ALIGN_CENTER
        ), 0, spannableStringBuilder.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
    )

    // Copies into an immutable SpannedString, so callers cannot alter the text or its spans.
    return SpannedString(spannableStringBuilder)
}


/**
 * A null canceledOrders list stays null rather than becoming empty; count and hasOngoingOrders
 * pass through unchanged.
 */
fun FetchCanceledOrdersResponseDto.toCanceledOrdersResponse(): CanceledOrdersResponse {
    return CanceledOrdersResponse(
        count = this.count,
        canceledOrders = this.canceledOrders?.toCanceledOrderList(),
        hasOngoingOrders = hasOngoingOrders
    )
}

fun CanceledOrderDto.toCanceledOrder(): CanceledOrder {
    return CanceledOrder(
        requestId = this.requestId,
        cancelByDriver = this.cancelByDriver,
        cancelReason = OrderRequestCanceledReason.from(this.cancelReason),
        vehicle = this.vehicle?.toVehicleModel()
    )
}

/**
 * Builds a new list in the same order; an empty input gives an empty list.
 */
fun ArrayList<CanceledOrderDto>.toCanceledOrderList(): ArrayList<CanceledOrder> {
    val newList: ArrayList<CanceledOrder> = arrayListOf()
    for (i in this.indices) {
        newList.add(this[i].toCanceledOrder())
    }
    return newList
}
