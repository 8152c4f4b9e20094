/*
 * Saves favourite addresses through the account interactor during sign-in, then uses the
 * favourites screen to pick one and to delete one. Picking must leave the address and its notes on
 * MainActivity's view model and switch to the order start screen. Deleting goes through a
 * long-press menu and a confirmation dialog. It must empty the list, show the empty-state view and
 * clear the stored favourites.
 */
package eu.velromex.client.main.menu

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import eu.velromex.client.R
import eu.velromex.client.main.menu.favaddresses.FavouriteAddressesFragment
import eu.velromex.client.main.order.start.OrderStartFragment
import eu.velromex.client.testing.answerDialog
import eu.velromex.client.testing.awaitRows
import eu.velromex.client.testing.awaitScreen
import eu.velromex.client.testing.waitUntil
import eu.velromex.client.testing.longPressAndPick
import eu.velromex.client.testing.openFromDrawer
import eu.velromex.client.testing.row
import eu.velromex.client.testing.startSignedIn
import eu.velromex.client.testing.tap
import eu.velromex.client.testing.texts
import eu.velromex.client.testing.screen
import eu.velromex.library.di.VelroMexLibrary
import eu.velromex.library.repository.model.account.FavouriteAddress
import eu.velromex.library.repository.model.order.Address
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 25: the favourite addresses. */
@RunWith(RobolectricTestRunner::class)
class FavouriteAddressesTest {

    /**
     * Home has notes and Work has none, so the pick test can tell whether the notes travel with
     * the address.
     */
    private val home = FavouriteAddress("Home", Address("Strada Lipscani 5", "", 44.4316, 26.1008), "blue gate")
    private val work = FavouriteAddress("Work", Address("Bulevardul Unirii 20", "", 44.4268, 26.1090), "")

    /** The user saved [addresses] earlier from the order screen's star (its save-favourite call). */
    private fun startWith(vararg addresses: FavouriteAddress) = startSignedIn {
        // Saved inside the block given to startSignedIn, so they are already on the account when
        // the favourites screen is opened later.
        addresses.forEach { VelroMexLibrary.getClientAccountInteractor().saveFavouriteAddress(it) }
    }

    @Test
    fun `a tapped favourite becomes the pickup with its notes`() {
        val main = startWith(home, work)
        val list = main.openFromDrawer<FavouriteAddressesFragment>(R.id.nav_fav_addresses)
            .requireView().findViewById<RecyclerView>(R.id.addressesList)
        awaitRows(list, 2, "favourites")
        // Finds Home's row by its name label, so the test holds in whichever order the adapter
        // lists the two addresses.
        val homeRow = (0..1).first { row(list, it).findViewById<android.widget.TextView>(R.id.nameTv).text == "Home" }

        tap(row(list, homeRow))

        val order = main.awaitScreen<OrderStartFragment>()
        // Checked on the activity's view model, which is where the pick must leave both the
        // address and the notes.
        assertEquals("Strada Lipscani 5", main.viewModel.pickupAddress.value?.address)
        assertEquals("blue gate", main.viewModel.orderNotes.get())
        // Polled because the order screen shows the pickup text only after its views have bound.
        waitUntil(what = "the pickup shown") { texts(order.requireView()).any { "Strada Lipscani 5" in it } }
    }

    @Test
    fun `a favourite is deleted from its long-press menu once confirmed, and the last one leaves the empty state`() {
        val main = startWith(home)
        val screen = main.openFromDrawer<FavouriteAddressesFragment>(R.id.nav_fav_addresses).requireView()
        val list = screen.findViewById<RecyclerView>(R.id.addressesList)
        awaitRows(list, 1, "favourites")
        // Checked before the delete, so the empty state seen later is a change the delete caused.
        assertEquals(View.GONE, screen.findViewById<View>(R.id.textviewEmpty).visibility)

        longPressAndPick(row(list, 0))
        main.answerDialog("OkCancelDialogFragment")

        // Waits for the adapter to drop the row first; the empty view's visibility can follow
        // later.
        waitUntil(what = "the favourite deleted") { list.adapter!!.itemCount == 0 }
        val empty = screen.findViewById<View>(R.id.textviewEmpty)
        try {
            waitUntil(what = "the empty state") { empty.isShown }
        } catch (e: IllegalStateException) {
            // On failure the message adds the view's visibility, the view model's listEmpty flag
            // and whether the binding still has pending bindings, to show which step did not
            // happen.
            val vm = androidx.lifecycle.ViewModelProvider(main.screen)[eu.velromex.client.main.menu.favaddresses.FavouriteAddressesViewModel::class.java]
            throw IllegalStateException("${e.message}: visibility ${empty.visibility}, listEmpty ${vm.listEmpty.get()}, " +
                "pending ${androidx.databinding.DataBindingUtil.findBinding<androidx.databinding.ViewDataBinding>(screen)?.hasPendingBindings()}", e)
        }
        // The delete must reach the stored favourites, not just the list on screen.
        assertTrue(VelroMexLibrary.getClientAccountInteractor().favouriteAddresses.isEmpty())
    }
}
