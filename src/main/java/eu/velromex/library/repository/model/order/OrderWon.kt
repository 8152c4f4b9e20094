/*
 * Carries the order details from a "requestGranted" message. The order type stays a raw Int here,
 * and toOrderRequest turns it into an OrderType.
 */
package eu.velromex.library.repository.model.order

import eu.velromex.library.repository.model.payment.PaymentType
import eu.velromex.library.repository.model.payment.Voucher

data class OrderWon(
    val client: Client? = null,
    val pickup: Address? = null,
    val destination: Address? = null,
    val notes: String? = null,
    val orderType: Int = 0,
    val paymentMethod: PaymentType? = null,
    val requestId: Long,
    val state: Int? = null,
    val options: OrderOptions? = null,
    val voucher: Voucher? = null,
) : PendingMessage()
