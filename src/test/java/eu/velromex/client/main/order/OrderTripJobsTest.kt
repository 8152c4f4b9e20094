/*
 * Exercises the trip screen reached through orderAndTakeFirstBid: the state texts shown up to the
 * order details, the call button's dial intent, a chat exchange with the driver, and cancelling
 * through back with a reason. setUp and tearDown set and clear StreetGeocoderShadow's static
 * answer and the device position around each test. Checks poll with runUntil, since the states,
 * replies and cancellation arrive asynchronously from StandIn.dispatch.
 */
package eu.velromex.client.main.order

import android.content.Intent
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import eu.velromex.client.R
import eu.velromex.client.main.menu.ordershistory.OrderDetailsFragment
import eu.velromex.client.main.order.start.OrderStartFragment
import eu.velromex.client.testing.StreetGeocoderShadow
import eu.velromex.client.testing.awaitDialog
import eu.velromex.client.testing.StandIn
import eu.velromex.client.testing.allFragments
import eu.velromex.client.testing.answerDialog
import eu.velromex.client.testing.awaitStarted
import eu.velromex.client.testing.touch
import eu.velromex.client.testing.awaitRows
import eu.velromex.client.testing.awaitScreen
import eu.velromex.client.testing.deviceAt
import eu.velromex.client.testing.runUntil
import eu.velromex.client.testing.orderAndTakeFirstBid
import eu.velromex.client.testing.row
import eu.velromex.client.testing.screen
import eu.velromex.client.testing.holdFrames
import eu.velromex.client.testing.startSignedIn
import eu.velromex.client.testing.tap
import eu.velromex.client.testing.textOf
import eu.velromex.client.testing.type
import eu.velromex.client.utils.stringResId
import eu.velromex.library.repository.model.order.OrderState
import eu.velromex.library.utils.TimeUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.time.Duration

/**
 * The trip screen's jobs after a driver's bid is accepted, against the dispatch stand-in (which
 * drives the car 10x faster than real time): the states up to the review, the call, the chat and
 * the cancel with a reason. The taxi marker's moves are not checked: the map does not render here.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [StreetGeocoderShadow::class])
class OrderTripJobsTest {

    /**
     * Frames, geocoder answer and device position are set before startSignedIn in every test.
     */
    @Before
    fun setUp() {
        holdFrames()
        StreetGeocoderShadow.answer = Triple("Strada Lipscani", "5", "București")
        deviceAt(44.4322, 26.1002)
    }

    @After
    fun tearDown() {
        // The static answer is cleared so it cannot carry into other test classes.
        StreetGeocoderShadow.answer = null
    }

    @Test
    fun theTripGoesThroughItsStatesToTheReview() {
        val main = startSignedIn()
        // Orders a taxi and accepts the first bid, returning the trip fragment that is then on
        // screen.
        val trip = orderAndTakeFirstBid(main)
        val seen = mutableSetOf<String>()
        assertTrue(textOf(trip, R.id.driverNameTv).isNotEmpty())

        // Each poll records the state text only while the trip fragment is the current screen with
        // a view, because the states pass quickly and the fragment is replaced when the details
        // screen appears.
        runUntil(Duration.ofSeconds(90), "the review") {
            if (main.screen === trip && trip.view != null) seen += textOf(trip, R.id.orderStateTv)
            main.screen is OrderDetailsFragment
        }

        // The recorded set is the failure message, so a miss shows which states were seen.
        assertTrue(seen.toString(), seen.contains(main.getString(OrderState.ArrivedAtPickup.stringResId())))
        assertTrue(seen.toString(), seen.contains(main.getString(OrderState.ClientOnBoard.stringResId())))
    }

    @Test
    fun callOpensTheDialerOnTheDispatchNumber() {
        val main = startSignedIn()
        val trip = orderAndTakeFirstBid(main)

        tap(trip.requireView().findViewById(R.id.callBtn))

        // The dial intent must carry tel: followed by the phone number from the app's string
        // resource.
        val dial = awaitStarted(main)
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:" + main.getString(R.string.go_cab_client_assigned_phone_number), dial.dataString)
    }

    @Test
    fun aChatMessageGoesToTheDriverAndTheAnswerIsShown() {
        val main = startSignedIn()
        val trip = orderAndTakeFirstBid(main)

        tap(trip.requireView().findViewById(R.id.chatBtn))
        val chat = main.awaitDialog("ChatFragment")
        type(chat.requireView().findViewById<EditText>(R.id.chatInput), "Where are you?")
        // Taken before Send so the accepted minute range starts no later than the moment of
        // sending.
        val sent = System.currentTimeMillis()
        tap(chat.requireView().findViewById(R.id.buttonSend))

        val list = chat.requireView().findViewById<RecyclerView>(R.id.chat_list)
        // Two rows are expected: the sent message and the driver's reply.
        awaitRows(list, 2, "messages")
        // The reply is taken to be the first row whose text differs from what was sent.
        val reply = (0 until list.adapter!!.itemCount).map { row(list, it) }
            .first { it.findViewById<TextView>(R.id.message).text.toString() != "Where are you?" }
        // the driver's reply shows the date and minute it came
        val minutes = (sent / 60_000..System.currentTimeMillis() / 60_000).map { TimeUtils.getFormattedTime(it * 60_000) }
        // Whole minutes from sending to now are each formatted; if sending fell in minute m and
        // the check runs in minute m+1, both formatted minutes are accepted.
        val shown = reply.findViewById<TextView>(R.id.timestamp).text.toString()
        assertTrue("$shown not in $minutes", shown in minutes)
    }

    @Test
    fun backOffersTheCancelReasonsAndCancelsTheOrder() {
        val main = startSignedIn()
        val trip = orderAndTakeFirstBid(main)
        // Both null assertions throw if MainActivity holds no active order or the order has no id.
        val orderId = trip.requireActivity().let { (it as eu.velromex.client.main.MainActivity).viewModel.activeOrderDetails.get()!!.id!! }

        @Suppress("DEPRECATION")
        main.onBackPressed()
        val reasons = main.awaitDialog("OrderCancelDialog").requireView().findViewById<RecyclerView>(R.id.reasons_list)
        awaitRows(reasons, 1, "reasons")
        // Touching the first reason row chooses it and starts the cancel.
        touch(row(reasons, 0))

        // The cancel is confirmed once StandIn.dispatch reports state 7 for this order id.
        runUntil(what = "the cancel at the stand-in") { StandIn.dispatch.orderState(orderId) == 7 }
        // When the server's Canceled status comes before the cancel's reply, the reason is shown first.
        runUntil(what = "the order screen or the reason") {
            main.screen is OrderStartFragment || allFragments(main).any { it.tag == "InfoDialogFragment" }
        }
        // If the info dialog came first it is answered, which must lead to the order screen
        // checked next.
        if (main.screen !is OrderStartFragment) main.answerDialog("InfoDialogFragment")
        main.awaitScreen<OrderStartFragment>()
    }
}
