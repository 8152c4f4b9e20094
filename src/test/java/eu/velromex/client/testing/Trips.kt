package eu.velromex.client.testing

import com.google.gson.Gson
import eu.velromex.library.di.VelroMexLibrary
import eu.velromex.library.repository.model.order.Address
import eu.velromex.library.repository.model.order.OrderRequest
import eu.velromex.library.repository.model.payment.PaymentType
import java.time.Duration

private val pickup = Address("Piata Romana 1", "", 44.4469, 26.0973)
private val destination = Address("Strada Mihai Eminescu 2", "", 44.4480, 26.1000)

/** The signed-in user orders a taxi (to [to]) through the library calls the order screen makes; returns its id. */
fun orderTaxi(payment: PaymentType = PaymentType.Cash, to: Address = destination): Long {
    val orders = VelroMexLibrary.getClientOrderInteractor()
    orders.fetchDriversNearby(pickup, to, payment.value).await()
    return orders.sendOrderRequest(OrderRequest(pickup = pickup, destination = to, paymentMethod = payment))
        .await().requestId
}

/**
 * An order the user made and cancelled at once: it ends in the history as cancelled. Test data for the
 * history, so it is made with the requests the app sends, straight at the stand-in (not over the transport).
 */
fun orderAndCancel(): Long {
    val userId = VelroMexLibrary.getClientAccountInteractor().clientDetails!!.userId!!
    val requestId = StandIn.ask(userId, "taxiRequest") {
        add("pickup", Gson().toJsonTree(pickup))
        add("destination", Gson().toJsonTree(destination))
        addProperty("paymentMethod", PaymentType.Cash.value)
    }.get("requestId").asLong
    StandIn.ask(userId, "requestCancel") {
        addProperty("requestId", requestId)
        addProperty("reason", "noReason")
    }
    return requestId
}

/** The user takes the first driver's bid on order [requestId], as the bids list's Accept does. */
fun acceptFirstBid(requestId: Long) {
    val orders = VelroMexLibrary.getClientOrderInteractor()
    val bid = orders.fetchOrderStatus(requestId)
        .filter { !it.driverBids.isNullOrEmpty() }
        .firstOrError()
        .await(Duration.ofSeconds(60)).driverBids!!.first()
    orders.sendOrderAcceptDriver(requestId, bid.driver.id).await()
}

/**
 * An order the user made, took the first driver's bid and rode to the destination (the stand-in
 * drives it, 10x faster than real time); returns its id once the trip has ended.
 */
fun rideToTheEnd(payment: PaymentType = PaymentType.Cash): Long {
    val requestId = orderTaxi(payment)
    acceptFirstBid(requestId)
    idleUntil(Duration.ofSeconds(90), "order $requestId at its destination") { StandIn.dispatch.orderState(requestId) == 8 }
    return requestId
}
