package eu.velromex.client.testing

import eu.velromex.library.di.VelroMexLibrary
import eu.velromex.library.repository.model.order.Address
import eu.velromex.library.repository.model.order.OrderRequest
import eu.velromex.library.repository.model.payment.PaymentType
import java.time.Duration
import java.util.concurrent.TimeUnit

private val pickup = Address("Piata Romana 1", "", 44.4469, 26.0973)
private val destination = Address("Strada Mihai Eminescu 2", "", 44.4480, 26.1000)

/** The signed-in user orders a taxi through the library calls the order screen makes; returns its id. */
fun orderTaxi(payment: PaymentType = PaymentType.Cash): Long {
    val orders = VelroMexLibrary.getClientOrderInteractor()
    orders.fetchDriversNearby(pickup, destination, payment.value).blockingGet()
    return orders.sendOrderRequest(OrderRequest(pickup = pickup, destination = destination, paymentMethod = payment))
        .blockingGet().requestId
}

/** An order the user made and cancelled at once: it ends in the history as cancelled. */
fun orderAndCancel(): Long {
    val requestId = orderTaxi()
    VelroMexLibrary.getClientOrderInteractor().sendOrderCancel(requestId, "noReason").blockingAwait()
    return requestId
}

/**
 * An order the user made, took the first driver's bid and rode to the destination (the stand-in
 * drives it, 10x faster than real time); returns its id once the trip has ended.
 */
fun rideToTheEnd(payment: PaymentType = PaymentType.Cash): Long {
    val orders = VelroMexLibrary.getClientOrderInteractor()
    val requestId = orderTaxi(payment)
    val bid = orders.fetchOrderStatus(requestId)
        .filter { !it.driverBids.isNullOrEmpty() }
        .timeout(30, TimeUnit.SECONDS)
        .blockingFirst().driverBids!!.first()
    orders.sendOrderAcceptDriver(requestId, bid.driver.id).blockingAwait()
    val end = System.nanoTime() + Duration.ofSeconds(90).toNanos()
    while (StandIn.dispatch.orderState(requestId) != 8) {
        check(System.nanoTime() < end) { "order $requestId did not reach its destination" }
        Thread.sleep(100)
    }
    return requestId
}
