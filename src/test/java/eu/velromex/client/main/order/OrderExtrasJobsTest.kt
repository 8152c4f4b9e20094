/*
 * Drives the signed-in order screen through three side flows under Robolectric: choosing order
 * options, saving the pickup as a named favourite, and taking a destination from a pin dragged on
 * the map. Each test places the device with deviceAt before startSignedIn, moves between screens
 * through awaitScreen and awaitDialog, and polls asynchronous view text with runUntil.
 * StreetGeocoderShadow.answer is static state shared by every test, so the tests that set it put
 * it back to null at their end. A resolved address is shown as the answer's street and number,
 * then a comma and the city.
 */
package eu.velromex.client.main.order

import android.widget.EditText
import eu.velromex.client.R
import eu.velromex.client.main.menu.favaddresses.save.SaveFavouriteAddressFragment
import eu.velromex.client.main.order.options.OrderOptionsFragment
import eu.velromex.client.main.order.start.OrderStartFragment
import eu.velromex.client.testing.awaitDialog
import eu.velromex.client.testing.awaitScreen
import eu.velromex.client.testing.StreetGeocoderShadow
import eu.velromex.client.testing.deviceAt
import eu.velromex.client.testing.dragMapTo
import eu.velromex.client.testing.holdFrames
import eu.velromex.client.testing.orderScreen
import eu.velromex.client.testing.runUntil
import eu.velromex.client.testing.screen
import eu.velromex.client.testing.startSignedIn
import eu.velromex.client.testing.tap
import eu.velromex.client.testing.textOf
import eu.velromex.client.testing.type
import eu.velromex.library.di.VelroMexLibrary
import eu.velromex.library.repository.model.order.OrderOption
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The order screen's side jobs: the order options (opened by the pickup marker, whose tap the
 * view model receives since the map does not render here), saving the pickup as a favourite, and
 * an address picked on the map (fed through the map's drag callbacks).
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [StreetGeocoderShadow::class])
class OrderExtrasJobsTest {

    /**
     * Runs holdFrames before every test in this class, ahead of any screen being started.
     */
    @org.junit.Before
    fun holdTheFrames() = holdFrames()

    @Test
    fun theChosenOptionsAreKeptForTheOrder() {
        deviceAt(44.4322, 26.1002)
        val main = startSignedIn()
        main.orderScreen.viewModel.onClickOrderOptions()
        val options = main.awaitScreen<OrderOptionsFragment>()

        // Two options are tapped before Save; the assertion compares sets, so the order of the
        // taps does not matter.
        tap(options.requireView().findViewById(R.id.option_pet))
        tap(options.requireView().findViewById(R.id.option_ac))
        tap(options.requireView().findViewById(R.id.saveBtn))

        // Save leads back to OrderStartFragment, and the options are read from the shared
        // mainViewModel, which is where they persist for the order.
        val screen = main.awaitScreen<OrderStartFragment>()
        assertEquals(setOf(OrderOption.Pet, OrderOption.Ac), screen.viewModel.mainViewModel.orderOptions.toSet())
    }

    @Test
    fun thePickupIsSavedAsANamedFavourite() {
        StreetGeocoderShadow.answer = Triple("Strada Lipscani", "5", "București")
        deviceAt(44.4322, 26.1002)
        val main = startSignedIn()
        val screen = main.orderScreen
        // Dragging to the device's own coordinates makes the pickup resolve through the shadow's
        // answer, which runUntil then waits to see formatted in the pickup field.
        dragMapTo(screen, 44.4322, 26.1002)
        runUntil(what = "the pickup") { textOf(screen, R.id.pickupAddrTv) == "Strada Lipscani 5, București" }

        // The favourites button opens SaveFavouriteAddressFragment for the pickup currently shown.
        tap(screen.requireView().findViewById(R.id.favsFb))
        val save = main.awaitScreen<SaveFavouriteAddressFragment>()
        type(save.requireView().findViewById<EditText>(R.id.favNameEt), "Office")
        tap(save.requireView().findViewById(R.id.saveBtn))

        main.awaitScreen<OrderStartFragment>()
        // single fails unless exactly one favourite is named Office, so a name already present in
        // the account's list would break this lookup.
        val saved = VelroMexLibrary.getClientAccountInteractor().favouriteAddresses.single { it.name == "Office" }
        // The favourite keeps the same formatted text that the pickup field showed.
        assertEquals("Strada Lipscani 5, București", saved.address.address)
        StreetGeocoderShadow.answer = null
    }

    @Test
    fun anAddressPickedOnTheMapBecomesTheDestination() {
        StreetGeocoderShadow.answer = Triple("Strada Lipscani", "5", "București")
        deviceAt(44.4322, 26.1002)
        val main = startSignedIn()
        val screen = main.orderScreen
        dragMapTo(screen, 44.4322, 26.1002)
        runUntil(what = "the pickup") { textOf(screen, R.id.pickupAddrTv) == "Strada Lipscani 5, București" }
        tap(screen.requireView().findViewById(R.id.destEt))
        val search = main.awaitDialog("SearchAddressFragment")

        tap(search.requireView().findViewById(R.id.selectOnMapTv))
        val pick = main.awaitDialog("PickMapAddressFragment")
        // The answer is switched only after the pick dialog is open, so the pickup keeps the first
        // street and just the pin's drag resolves to the second.
        StreetGeocoderShadow.answer = Triple("Strada Mihai Eminescu", "40", "București")
        dragMapTo(pick, 44.4457, 26.1080)
        // OK is enabled from the drag's start; the address comes when the drag ends
        runUntil(what = "the address under the pin") { textOf(pick, R.id.pickupAddrTv) == "Strada Mihai Eminescu 40, București" }
        // OK hands the address under the pin back to the order screen.
        tap(pick.requireView().findViewById(R.id.okBtn))

        // The destination is checked on the order screen's field, not in the dialog.
        runUntil(what = "the destination") { textOf(screen, R.id.destEt) == "Strada Mihai Eminescu 40, București" }
        StreetGeocoderShadow.answer = null
    }
}
