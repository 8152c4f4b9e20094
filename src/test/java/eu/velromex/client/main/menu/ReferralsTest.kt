/*
 * Checks the referral screen end to end. A referral is recorded before the app starts, and the
 * screen opened from the drawer must show the campaign and a count of one. Its send button must
 * then hand the system a share chooser.
 */
package eu.velromex.client.main.menu

import eu.velromex.client.testing.await
import android.content.Intent
import android.widget.TextView
import eu.velromex.client.R
import eu.velromex.client.main.menu.referral.ReferralsFragment
import eu.velromex.client.testing.awaitOutsideIntent
import eu.velromex.client.testing.waitUntil
import eu.velromex.client.testing.newPhone
import eu.velromex.client.testing.openFromDrawer
import eu.velromex.client.testing.registerUser
import eu.velromex.client.testing.startSignedIn
import eu.velromex.client.testing.tap
import eu.velromex.library.di.VelroMexLibrary
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 38: the referral campaign and sharing the invitation link. */
@RunWith(RobolectricTestRunner::class)
class ReferralsTest {

    @Test
    fun `the campaign shows its text and the friends referred, and Send shares a short invitation link`() {
        val phone = newPhone()
        val main = startSignedIn(phone) { userId ->
            // A friend registered with this user's invitation, then the user signs in again.
            registerUser()
            // Runs after registerUser(), so the new friend records the referral against the
            // inviter's id; it is awaited so the count exists before the screen loads.
            VelroMexLibrary.getClientAccountInteractor().recordReferral(userId.toString()).await()
            registerUser(phone)
        }
        val screen = main.openFromDrawer<ReferralsFragment>(R.id.nav_referral).requireView()
        val message = screen.findViewById<TextView>(R.id.msgTv)
        // The text fills only once the campaign loads, so it is polled before the exact
        // comparison.
        waitUntil(what = "the campaign") { message.text.isNotBlank() }
        assertEquals("Invite 3 friends and get a free ride", message.text.toString())
        // Formatted from the app's own resource with "1", the single referral recorded above.
        assertEquals(String.format(main.getString(R.string.referral_ref_count), "1"),
            screen.findViewById<TextView>(R.id.refCountTv).text.toString())

        tap(screen.findViewById(R.id.sendReferralBtn))

        // The chooser wraps the ACTION_SEND intent, so the shared text is read from its
        // EXTRA_INTENT.
        val chooser = main.awaitOutsideIntent()
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION") val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        val text = share.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(text, text.startsWith("Your first ride gets 20% off") && text.contains("https://"))
    }
}
