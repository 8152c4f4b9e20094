/*
 * Shows each dialog in a bare AppCompatActivity and recreates the activity as a device turn would.
 * Then checks by tag whether the fragment manager brought the dialog back. The dialogs are built
 * with constructor arguments, but the recreated ones come from the no-argument constructor. So a
 * dialog that needs its arguments closes, while the others come back as the same class.
 */
package eu.velromex.client.widget.dialog

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import eu.velromex.client.R
import eu.velromex.client.main.order.address.PickMapAddressFragment
import eu.velromex.client.main.order.address.SearchAddressFragment.SelectionType
import eu.velromex.client.testing.useStandIn
import eu.velromex.library.repository.model.filters.FilterOption
import eu.velromex.library.repository.model.order.DriverBid
import eu.velromex.library.repository.model.order.OrderDriver
import eu.velromex.library.repository.model.payment.Cash
import eu.velromex.library.widget.filters.FiltersDialogFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Turning the device (or a restore after the process was killed) has the fragment manager make a
 * shown dialog again through its no-argument constructor.
 */
@RunWith(RobolectricTestRunner::class)
class DialogRecreationTest {

    /**
     * Sets the app's NoActionBar theme before setup, since the theme has to be in place before the
     * content is built. Drains the main looper after show so the transaction is committed before
     * recreate, and again afterwards so the restored fragments are attached. Returns the new
     * activity instance, because recreate replaces the old one.
     */
    private fun recreatedWith(dialog: DialogFragment): AppCompatActivity {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).also { it.get().setTheme(R.style.AppTheme_NoActionBar) }.setup()
        dialog.show(host.get().supportFragmentManager, "shown")
        shadowOf(Looper.getMainLooper()).idle()
        host.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        return host.get()
    }

    @Test
    fun shownDialogsAreMadeAgainWhenTheScreenIsRecreated() {
        useStandIn()
        val driver = OrderDriver(2001, "Andrei", "Popescu", null, 4.8f, null, 0.6f, 2.9f, null, 120)
        // the pro driver's details need the bid, which a recreated dialog lacks: it closes
        val pro = recreatedWith(DriverProInfoDialog(DriverBid(120, 25.0, 0.0, driver), Cash, null, 20f))
        // The tag lookup is empty because the recreated dialog closed itself.
        assertNull(pro.supportFragmentManager.findFragmentByTag("shown"))

        val filters = recreatedWith(FiltersDialogFragment(setOf(FilterOption.Date)) {})
        // The filters dialog and the map picker come back under the same tag, as their own
        // classes.
        assertEquals(FiltersDialogFragment::class.java, filters.supportFragmentManager.findFragmentByTag("shown")!!.javaClass)

        val pick = recreatedWith(PickMapAddressFragment(null, SelectionType.DESTINATION) {})
        assertEquals(PickMapAddressFragment::class.java, pick.supportFragmentManager.findFragmentByTag("shown")!!.javaClass)
    }
}
