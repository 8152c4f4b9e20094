/*
 * Holds one order's data, every field nullable or defaulted, and turns it into an OrderRequest
 * through toOrderRequest.
 */
package eu.velromex.library.repository.model.order

import eu.velromex.library.repository.model.payment.PaymentType
import eu.velromex.library.repository.model.payment.Voucher

data class OrderResume(
    val client: Client? = null,
    val pickup: Address? = null,
    val destination: Address? = null,
    val notes: String? = null,
    val orderType: Int = 0,
    val paymentMethod: PaymentType? = null,
    val requestId: Long? = null,
    val state: Int? = null,
    val options: OrderOptions? = null,
    val voucher: Voucher? = null,
    val orderTs: Int? = null,
    val pickupTs: Int? = null,
    val onboardTs: Int? = null,
    val destinationTs: Int? = null,
    val updated: Boolean = false
) : PendingMessage()

/**
 * The first nine arguments are positional, so their order must match OrderRequest's constructor;
 * orderType goes through OrderType.from, while state and updated are not carried over.
 */
fun OrderResume.toOrderRequest() = OrderRequest(
    client,
    pickup,
    destination,
    notes,
    OrderType.from(this.orderType),
    paymentMethod,
    requestId,
    options,
    voucher,
    orderTs = orderTs,
    pickupTs = pickupTs,
    onboardTs = onboardTs,
    destinationTs = destinationTs
)
