/*
 * Sends the push token from the debug screen by mail and checks two outcomes. Once a MailSink is
 * open, the sent message can be read back from it. Once the sink is closed, the send must fail.
 * The dialog text and the screen that follows tell the outcomes apart: success returns to the
 * order start screen, while failure stays on the debug screen.
 */
package eu.velromex.client.main.menu

import android.util.Base64
import android.widget.EditText
import android.widget.TextView
import eu.velromex.client.R
import eu.velromex.client.main.menu.debug.DebugFragment
import eu.velromex.client.main.order.start.OrderStartFragment
import eu.velromex.client.testing.answerDialog
import eu.velromex.client.testing.awaitScreen
import eu.velromex.client.testing.screen
import eu.velromex.client.testing.openFromDrawer
import eu.velromex.client.testing.startSignedIn
import eu.velromex.client.testing.tap
import eu.velromex.stubs.mail.MailSink
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Jobs 42 and 43: the debug and feedback screen mails the push token. */
@RunWith(RobolectricTestRunner::class)
class FeedbackTest {

    @Test
    fun `feedback mails the push token to the given address, and a mail that cannot go says so`() {
        val main = startSignedIn()
        val screen = main.openFromDrawer<DebugFragment>(R.id.nav_feedback).requireView()
        // The token FCM gave this install (empty while FCM has given none).
        val token = screen.findViewById<TextView>(R.id.fcmTokenTv)
        // The address field starts out filled with the signed-in user's email.
        assertEquals("ana.pop@example.com", screen.findViewById<EditText>(R.id.emailEt).text.toString())

        MailSink().use { mail ->
            screen.findViewById<EditText>(R.id.emailEt).setText("support@velromex.test")
            tap(screen.findViewById(R.id.sendFeedbackBtn))
            assertEquals("Email sent", main.answerDialog("InfoDialogFragment"))
            val sent = mail.next()
            assertEquals(listOf("support@velromex.test"), sent.to)
            // The body is what follows the blank line that ends the headers. Once Base64-decoded,
            // it must equal the token text shown on screen.
            val body = String(Base64.decode(sent.data.substringAfter("\n\n"), Base64.DEFAULT))
            assertEquals(token.text.toString(), body)
        }
        main.awaitScreen<OrderStartFragment>()

        // Outside the use block the MailSink is already closed, so this send has nowhere to go.
        val again = main.openFromDrawer<DebugFragment>(R.id.nav_debug).requireView()
        tap(again.findViewById(R.id.sendFeedbackBtn))
        assertEquals("Email could not be sent", main.answerDialog("InfoDialogFragment"))
        assertTrue(main.screen is DebugFragment)
    }
}
