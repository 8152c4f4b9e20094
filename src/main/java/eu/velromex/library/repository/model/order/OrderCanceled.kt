/*
 * Message data sent when an order is cancelled; only requestId is required and every other field
 * defaults to null.
 */
package eu.velromex.library.repository.model.order

data class OrderCanceled(
    val reason: OrderCanceledReason? = null,
    val carNumber: Int? = null,
    val pickupTime: Int? = null,
    val requestId: Long,
    val driverBid: Boolean? = null
): PendingMessage()
