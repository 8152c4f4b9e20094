/*
 * A driver's offer with pickup time, cost and discount estimates, carried as a PendingMessage
 * subtype.
 */
package eu.velromex.library.repository.model.order

data class DriverBid(
    val pickupTime: Int,
    val costEstimate: Double,
    val discountEstimate: Double,
    val driver: OrderDriver
): PendingMessage()
