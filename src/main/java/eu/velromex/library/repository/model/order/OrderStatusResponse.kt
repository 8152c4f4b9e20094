/*
 * Holds an order status update decoded from a "fetchOrderStatus" message. Every field defaults to
 * null, so any field absent from the payload stays null.
 */
package eu.velromex.library.repository.model.order

data class OrderStatusResponse(
    val orderState: OrderState? = null,
    val amount: Double? = null,
    val cancelReason: OrderRequestCanceledReason? = null,
    val driversCount: Int? = null,
    val driverBids: ArrayList<DriverBid>? = null,
    val driverPosition: Coordinate? = null,
    val buzz: Boolean? = null,
    val textMessage: TextMessage? = null,
    val acceptTimeout: Int? = null,
    val requestId: Long? = null,
    val pickupEta: Int? = null,
) : PendingMessage()
