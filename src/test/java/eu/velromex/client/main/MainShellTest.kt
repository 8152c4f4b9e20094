/*
 * Opens MainActivity the way a login leads to it, then reads the navigation drawer's header and
 * menu. The fetched payment methods are passed in as the "extra.paymentmethods" extra. The header
 * must show the registered user's name and phone. Menu visibility depends on the build flavour and
 * on data that arrives after launch, so one item is polled instead of asserted at once.
 */
package eu.velromex.client.main

import android.content.Intent
import android.widget.TextView
import com.google.android.material.navigation.NavigationView
import eu.velromex.client.R
import eu.velromex.client.testing.app
import eu.velromex.client.testing.await
import eu.velromex.client.testing.idleUntil
import eu.velromex.client.testing.launch
import eu.velromex.client.testing.registerUser
import eu.velromex.client.testing.useStandIn
import eu.velromex.library.di.VelroMexLibrary
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** MainActivity's drawer, opened as Startup opens it after a login. */
@RunWith(RobolectricTestRunner::class)
class MainShellTest {

    @Test
    fun theDrawerShowsTheUserTheFlavoursItemsAndTheVersion() {
        useStandIn()
        val client = registerUser(firstName = "Ana", lastName = "Pop")
        // await() blocks until the payment methods come back, so the activity starts with the
        // extra already filled.
        val main = launch<MainActivity>(
            Intent(app, MainActivity::class.java).putExtra(
                "extra.paymentmethods", VelroMexLibrary.clientAccountInteractor.fetchPaymentMethods().await()
            )
        ).get()
        val drawer = main.findViewById<NavigationView>(R.id.navigationView)
        val header = drawer.getHeaderView(0)

        assertEquals("Ana Pop", header.findViewById<TextView>(R.id.clientNameTv).text.toString())
        assertEquals(client.phone, header.findViewById<TextView>(R.id.clientPhoneNumberTv).text.toString())
        // VelroMex flavour, debug build: corporate and debug stay; referral shows once the stand-in's campaign arrives
        assertTrue(drawer.menu.findItem(R.id.nav_corporate).isVisible)
        assertTrue(drawer.menu.findItem(R.id.nav_debug).isVisible)
        // Polled because this item turns visible only once its data has arrived; a plain assert
        // straight after launch could run too early.
        idleUntil(what = "the referral item") { drawer.menu.findItem(R.id.nav_referral).isVisible }
        val version = drawer.menu.findItem(R.id.nav_app_version)
        assertEquals("v2.0.8", version.actionView!!.findViewById<TextView>(R.id.menu_item_footer_text).text.toString())
        // The version row is only a label: besides showing the version text, it must be disabled.
        assertFalse(version.isEnabled)
    }
}
