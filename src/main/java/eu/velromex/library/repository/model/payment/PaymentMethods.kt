/*
 * Payment options built from their DTO, reusing the card and voucher mappers.
 */
package eu.velromex.library.repository.model.payment

import eu.velromex.library.network.dto.payment.PaymentMethodsDto
import java.io.Serializable

data class PaymentMethods(
    val method: PaymentType,
    val cards: List<Card>?,
    val vouchers: List<Voucher>?
) : Serializable

/**
 * A null or unknown method falls back to Cash, and null lists stay null.
 */
fun PaymentMethodsDto.toPaymentMethods(): PaymentMethods {
    return PaymentMethods(
        method = PaymentType.fromString(method) ?: PaymentType.Cash,
        cards = card?.map { it.toCard() },
        vouchers = voucher?.map { it.toVoucher() }
    )
}
