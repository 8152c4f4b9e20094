/*
 * Drives the contact and partners screens opened from the drawer and checks what each tap asks the
 * system to open. External targets are read from the intent that awaitOutsideIntent yields after
 * each tap, so taps are checked one at a time in the order they happen. In-app targets instead
 * replace the current screen, which awaitScreen waits for.
 */
package eu.velromex.client.main.menu

import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import eu.velromex.client.R
import eu.velromex.client.main.menu.contact.ContactFragment
import eu.velromex.client.main.menu.partners.PartnersFragment
import eu.velromex.client.main.menu.privacypolicy.PrivacyPolicyFragment
import eu.velromex.client.main.menu.termsconds.TermsConditionsFragment
import eu.velromex.client.testing.awaitOutsideIntent
import eu.velromex.client.testing.awaitRows
import eu.velromex.client.testing.awaitScreen
import eu.velromex.client.testing.openFromDrawer
import eu.velromex.client.testing.row
import eu.velromex.client.testing.startSignedIn
import eu.velromex.client.testing.tap
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Jobs 36 and 37: the contact screen and the partners. */
@RunWith(RobolectricTestRunner::class)
class ContactTest {

    @Test
    fun `contact opens a mail prefilled with the user's details, the store and social pages, the terms and the privacy policy`() {
        val main = startSignedIn()
        val contact = main.openFromDrawer<ContactFragment>(R.id.nav_contact).requireView()

        tap(contact.findViewById(R.id.trTechEmail))
        val mail = main.awaitOutsideIntent()
        assertEquals(Intent.ACTION_VIEW, mail.action)
        // The mail goes out as ACTION_VIEW on a bare mailto: URI, with recipient and body carried
        // as extras. The single recipient must match the address printed on the contact screen.
        assertEquals("mailto:", mail.dataString)
        assertEquals(contact.findViewById<TextView>(R.id.contact3Tv).text.toString(),
            mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.single())
        // Only the start of the body is checked, the user's name line as the app writes it, so the
        // remaining prefilled details may change freely.
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT)!!.startsWith("Nume: Ana Pop"))

        tap(contact.findViewById(R.id.btnGoogle))
        assertEquals("market://details?id=${main.packageName}", main.awaitOutsideIntent().dataString)
        tap(contact.findViewById(R.id.btnFacebook))
        assertEquals("fb://page/${main.getString(R.string.fb_page_id)}", main.awaitOutsideIntent().dataString)
        tap(contact.findViewById(R.id.btnInstagram))
        // This target is recognised by the package set on its intent rather than by a data URI.
        assertEquals("com.instagram.android", main.awaitOutsideIntent().`package`)

        tap(contact.findViewById(R.id.btnTermsConds))
        main.awaitScreen<TermsConditionsFragment>()
        // Back returns from the terms to the contact screen. The contact fragment is looked up
        // again rather than reusing the earlier view reference, since its view may have been
        // rebuilt.
        @Suppress("DEPRECATION") main.onBackPressed()
        tap(main.awaitScreen<ContactFragment>().requireView().findViewById(R.id.btnPrivacyPolicy))
        main.awaitScreen<PrivacyPolicyFragment>()
    }

    @Test
    fun `a partner opens its link in the app's language`() {
        val main = startSignedIn()
        val list = main.openFromDrawer<PartnersFragment>(R.id.nav_partners)
            .requireView().findViewById<RecyclerView>(R.id.partnersList)
        // Waits for at least two rows because the row tapped is at index 1.
        awaitRows(list, 2, "partners")

        tap(row(list, 1))

        val open = main.awaitOutsideIntent()
        assertEquals(Intent.ACTION_VIEW, open.action)
        // The link must start with the partner's address plus the en language segment, matching
        // the English the app starts in.
        assertTrue(open.dataString, open.dataString!!.startsWith("https://www.carvertical.com/en/"))
    }
}
