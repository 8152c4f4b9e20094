/*
 * Runs the main order flow on a signed-in start: pickup from the device and from a map drag,
 * destination search, the estimate card, Next without a destination, ordering with bids and
 * acceptance, and cancelling during the search. setUp places the device and sets one
 * StreetGeocoderShadow answer before each test, and tearDown clears that static answer afterwards.
 * Every test first waits for the pickup text to resolve before it acts, since the later steps need
 * a pickup. Private view model state that no view exposes, the current order id, is read by
 * reflection.
 */
package eu.velromex.client.main.order

import android.view.View
import android.widget.ListView
import androidx.recyclerview.widget.RecyclerView
import eu.velromex.client.R
import eu.velromex.client.main.MainActivity
import eu.velromex.client.main.order.address.SearchAddressFragment
import eu.velromex.client.main.order.trip.OrderTripFragment
import eu.velromex.client.testing.StandIn
import eu.velromex.client.testing.StreetGeocoderShadow
import eu.velromex.client.testing.allFragments
import eu.velromex.client.testing.awaitDialog
import eu.velromex.client.testing.awaitRows
import eu.velromex.client.testing.awaitScreen
import eu.velromex.client.testing.deviceAt
import eu.velromex.client.testing.dragMapTo
import eu.velromex.client.testing.runUntil
import eu.velromex.client.testing.orderScreen
import eu.velromex.client.testing.row
import eu.velromex.client.testing.holdFrames
import eu.velromex.client.testing.startSignedIn
import eu.velromex.client.testing.tap
import eu.velromex.client.testing.textOf
import eu.velromex.client.testing.type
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
 * The order screen's jobs, from the launcher icon on, against the dispatch stand-in: the pickup
 * from the device location and from the map, the address search, the estimate, the request with
 * its bids and the hand-off to the trip. The map's drag callbacks are fed as the map reports them
 * (the Google map does not render here); Next is the view model's, as the button's map-ready gate
 * never opens without a rendered map.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [StreetGeocoderShadow::class])
class OrderStartJobsTest {

    /**
     * The position and geocoder answer are set here so they are already in place when each test
     * calls startSignedIn.
     */
    @Before
    fun setUp() {
        holdFrames()
        StreetGeocoderShadow.answer = Triple("Strada Lipscani", "5", "București")
        deviceAt(44.4322, 26.1002)
    }

    @After
    fun tearDown() {
        // The answer lives on the shadow class, not on an instance, so without this reset it would
        // carry over into later tests.
        StreetGeocoderShadow.answer = null
    }

    @Test
    fun myLocationPutsTheDeviceAddressInThePickup() {
        val main = startSignedIn()
        val screen = main.orderScreen

        // The my-location button uses the position from setUp; no map drag happens in this test.
        tap(screen.requireView().findViewById(R.id.myLocationFb))

        runUntil(what = "the pickup text") { textOf(screen, R.id.pickupAddrTv) == "Strada Lipscani 5, București" }
        // The latitude is compared with a 1e-9 tolerance against deviceAt's value, tying the
        // pickup to the device position.
        assertEquals(44.4322, screen.viewModel.mainViewModel.pickupAddress.value!!.lat, 1e-9)
    }

    @Test
    fun draggingTheMapPicksTheAddressUnderItsCentre() {
        val main = startSignedIn()
        val screen = main.orderScreen
        // Changed after startSignedIn and before the drag, so the expected text can only appear if
        // the drag triggers a new lookup at the map centre.
        StreetGeocoderShadow.answer = Triple("Calea Victoriei", "12", "București")

        dragMapTo(screen, 44.4326, 26.0977)

        runUntil(what = "the pickup text") { textOf(screen, R.id.pickupAddrTv) == "Calea Victoriei 12, București" }
    }

    @Test
    fun aSearchedDestinationBringsTheEstimateCard() {
        val main = startSignedIn()
        val screen = main.orderScreen
        dragMapTo(screen, 44.4322, 26.1002)
        // A prefix match suffices, as only proof that the pickup resolved is needed here.
        runUntil(what = "the pickup") { textOf(screen, R.id.pickupAddrTv).startsWith("Strada Lipscani") }

        tap(screen.requireView().findViewById(R.id.destEt))
        val search = main.awaitDialog("SearchAddressFragment") as SearchAddressFragment
        type(search.requireView().findViewById(R.id.addressEditText), "Gara de Nord")
        val suggestions = search.requireView().findViewById<ListView>(R.id.suggestionsLv)
        // Suggestions arrive asynchronously; once the adapter holds at least one, performItemClick
        // at position 0 (with no view and id 0) chooses the first.
        runUntil(what = "the suggestions") { suggestions.adapter.count > 0 }
        suggestions.performItemClick(null, 0, 0)

        runUntil(what = "the destination") { textOf(screen, R.id.destEt).contains("Gara de Nord") }
        val card = screen.requireView().findViewById<View>(R.id.cardPreOrder)
        // isShown is true only when the view and all its ancestors are visible, so this waits
        // until the card is really on screen.
        runUntil(what = "the estimate card") { card.isShown && screen.requireView().findViewById<View>(R.id.layoutProDriver).isShown }
        assertTrue(textOf(screen, R.id.tvVehicleModel).isNotEmpty())
        // The new price text must begin with the currency prefix, whatever the amount.
        assertTrue(textOf(screen, R.id.tvNewPrice).startsWith("LEI "))
    }

    @Test
    fun nextWithoutADestinationAsksForOne() {
        val main = startSignedIn()
        val screen = main.orderScreen
        dragMapTo(screen, 44.4322, 26.1002)
        runUntil(what = "the pickup") { textOf(screen, R.id.pickupAddrTv).startsWith("Strada Lipscani") }

        // Called with a pickup set but the destination still empty.
        screen.viewModel.onClickNext()

        val dialog = main.awaitDialog("OkCancelDialogFragment")
        // The dialog's message must equal the resource string for a mandatory destination.
        assertEquals(main.getString(R.string.pro_dialog_destination_mandatory), dialog.requireView().findViewById<android.widget.TextView>(R.id.msgTv).text.toString())
    }

    @Test
    fun orderingATaxiSearchesListsBidsAndTheChosenDriverOpensTheTrip() {
        val main = startSignedIn()
        val screen = main.orderScreen
        dragMapTo(screen, 44.4322, 26.1002)
        runUntil(what = "the pickup") { textOf(screen, R.id.pickupAddrTv).startsWith("Strada Lipscani") }
        // Skipping the destination lets the pre-order card and its order button appear without
        // one.
        screen.viewModel.onClickSkipDestination()
        runUntil(what = "the pre-order card") { screen.requireView().findViewById<View>(R.id.orderTaxiBtn).isShown }

        tap(screen.requireView().findViewById(R.id.orderTaxiBtn))

        main.awaitDialog("SearchTaxiDialogFragment")
        // The bids list belongs to the order screen, not to the search dialog opened above.
        val bids = screen.requireView().findViewById<RecyclerView>(R.id.driversList)
        awaitRows(bids, 2, "bids")
        runUntil(what = "the bids card") { screen.requireView().findViewById<View>(R.id.cardDrivers).isShown }
        val accept = row(bids, 0).findViewById<android.widget.TextView>(R.id.acceptDriverButton)
        // Waits until the accept button's text holds a digit, meaning the countdown has started.
        runUntil(what = "the accept countdown") { accept.text.matches(Regex(".*\\d+.*")) }
        // Read before the tap, since accepting moves to the trip screen.
        val eta = row(bids, 0).findViewById<android.widget.TextView>(R.id.timeTv).text.toString()

        tap(accept)

        main.awaitScreen<OrderTripFragment>()
        // the bid's pickup time comes in seconds and is shown in minutes
        assertEquals("${screen.viewModel.mainViewModel.selectedDriverBid.get()!!.pickupTime / 60} min", eta)
        // Passes when no fragment tagged SearchTaxiDialogFragment still has a dialog showing,
        // whether it was dismissed or removed.
        assertTrue(allFragments(main).none { it.tag == "SearchTaxiDialogFragment" && (it as androidx.fragment.app.DialogFragment).dialog?.isShowing == true })
    }

    @Test
    fun cancelWhileSearchingCancelsTheOrderAtTheServer() {
        val main = startSignedIn()
        val screen = main.orderScreen
        dragMapTo(screen, 44.4322, 26.1002)
        runUntil(what = "the pickup") { textOf(screen, R.id.pickupAddrTv).startsWith("Strada Lipscani") }
        screen.viewModel.onClickSkipDestination()
        runUntil(what = "the pre-order card") { screen.requireView().findViewById<View>(R.id.orderTaxiBtn).isShown }
        tap(screen.requireView().findViewById(R.id.orderTaxiBtn))
        val search = main.awaitDialog("SearchTaxiDialogFragment")
        // Polls the view model until its order id is non-zero; zero means the order has not been
        // created yet.
        val orderId = run {
            var id = 0L
            runUntil(what = "the order id") {
                id = currentOrderId(screen.viewModel); id != 0L
            }
            id
        }

        tap(search.requireView().findViewById(R.id.cancelBtn))

        // Waits up to ten seconds, longer than runUntil's default, for StandIn.dispatch to report
        // state 7 for the polled order id.
        runUntil(Duration.ofSeconds(10), "the cancel at the stand-in") { StandIn.dispatch.orderState(orderId) == 7 }
    }

    /**
     * getDeclaredField looks only at fields declared on the model's runtime class, not inherited
     * ones, and throws NoSuchFieldException if the field is absent; isAccessible lifts the private
     * check.
     */
    private fun currentOrderId(model: Any): Long =
        model.javaClass.getDeclaredField("currentOrderId").apply { isAccessible = true }.getLong(model)
}
