/*
 * Copies a granted order into an OrderRequest. The state field is not passed on, and the integer
 * type is resolved through OrderType.from, so unknown codes become Default.
 */
package eu.velromex.library.repository.model.order

fun OrderWon.toOrderRequest(): OrderRequest {
    return OrderRequest(
        client = client,
        pickup = pickup,
        destination = destination,
        notes = notes,
        orderType = OrderType.from(orderType),
        paymentMethod = paymentMethod,
        requestId = requestId,
        options = options,
        voucher = voucher
    )
}
