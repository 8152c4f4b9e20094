package eu.velromex.library

import eu.velromex.client.testing.StandIn
import eu.velromex.client.testing.await
import eu.velromex.client.testing.idleUntil
import eu.velromex.client.testing.newPhone
import eu.velromex.client.testing.orderTaxi
import eu.velromex.client.testing.registerUser
import eu.velromex.client.testing.useStandIn
import eu.velromex.library.di.VelroMexLibrary
import eu.velromex.library.repository.model.order.OrderState
import eu.velromex.library.repository.model.order.OrderState.ArrivedAtPickup
import eu.velromex.library.repository.model.order.OrderState.ClientOnBoard
import eu.velromex.library.repository.model.order.OrderState.Destination
import eu.velromex.library.repository.model.order.OrderState.DriversAnnounced
import eu.velromex.library.repository.model.order.OrderState.OnWayToClient
import eu.velromex.library.repository.model.order.OrderStatusResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList

/**
 * A login and an order taken through its states by the library's own services, as the app sets the
 * library up, against the dispatch stand-in: once over TCP (status polls) and once over MQTT (pushes).
 */
@RunWith(RobolectricTestRunner::class)
class OrderOverTransportsTest {

    @Test
    fun `over MQTT the pushed status takes the order from the bids to its destination`() {
        // Pushes report every change, so each state is seen.
        assertEquals(listOf(OnWayToClient, ArrivedAtPickup, ClientOnBoard, Destination), ride(mqtt = true))
    }

    @Test
    fun `over TCP the polled status takes the order from the bids to its destination`() {
        // A poll every 2 s may miss the short stops in between (half a second at the pickup).
        val trip = ride(mqtt = false)
        assertEquals(OnWayToClient, trip.first())
        assertEquals(Destination, trip.last())
        assertTrue("$trip", listOf(OnWayToClient, ArrivedAtPickup, ClientOnBoard, Destination).containsAll(trip))
    }

    /**
     * Logs a registered user in, orders, accepts the first bid and follows the status the library reports
     * until the destination; returns the states from the acceptance on, each once and checked to be in order.
     */
    private fun ride(mqtt: Boolean): List<OrderState> {
        useStandIn(mqtt)
        val phone = newPhone()
        registerUser(phone)
        val client = VelroMexLibrary.getClientAccountInteractor().clientLogin().await()
        assertEquals(StandIn.dispatch.userIdByPhone(phone), client.userId)

        val orders = VelroMexLibrary.getClientOrderInteractor()
        val requestId = orderTaxi()
        val statuses = CopyOnWriteArrayList<OrderStatusResponse>()
        var failure: Throwable? = null
        val watch = orders.fetchOrderStatus(requestId).subscribe({ statuses += it }, { failure = it })
        try {
            fun seen(state: OrderState): OrderStatusResponse? {
                failure?.let { throw AssertionError("the status stream failed", it) }
                return statuses.firstOrNull { it.orderState == state }
            }
            idleUntil(Duration.ofSeconds(60), "the driver bids") { seen(DriversAnnounced) != null }
            val bid = seen(DriversAnnounced)!!.driverBids!!.first()
            orders.sendOrderAcceptDriver(requestId, bid.driver.id).await()
            idleUntil(Duration.ofSeconds(90), "the order at its destination") { seen(Destination) != null }

            assertEquals(bid.driver.id, seen(OnWayToClient)!!.driverBids!!.first().driver.id)
            assertTrue("a fare at the destination", seen(Destination)!!.amount!! > 0)
            // Chat messages come wrapped as Unknown; consecutive repeats are one state.
            val states = statuses.mapNotNull { it.orderState }.filter { it != OrderState.Unknown }
                .fold(listOf<OrderState>()) { acc, s -> if (acc.lastOrNull() == s) acc else acc + s }
            assertEquals("states in order: $states", states.sortedBy { it.value }, states)
            return states.dropWhile { it.value < OnWayToClient.value }
        } finally {
            watch.dispose()
        }
    }
}
