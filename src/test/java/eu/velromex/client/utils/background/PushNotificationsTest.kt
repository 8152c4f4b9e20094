/*
 * Feeds FCM messages into a FirebaseMessagingService built by hand and checks where each one ends
 * up, depending on whether the process is marked visible. In the background a promo is posted on
 * the VELROMEX_CH_CLIENT channel, and tapping it carries the message to the order screen. In the
 * foreground it goes out as a broadcast instead, and the order screen shows it as a dialog. An
 * order_status push is not posted while visible and, when posted in the background, its tap
 * carries no message. A message without data leads to neither a post nor a broadcast.
 * processVisible is set before the pushes, since it picks the path.
 */
package eu.velromex.client.utils.background

import android.app.NotificationManager
import android.widget.TextView
import com.google.firebase.messaging.RemoteMessage
import eu.velromex.client.R
import eu.velromex.client.main.order.start.OrderStartFragment
import eu.velromex.client.testing.app
import eu.velromex.client.testing.awaitDialog
import eu.velromex.client.testing.awaitScreen
import eu.velromex.client.testing.idleMain
import eu.velromex.client.testing.launcherIntent
import eu.velromex.client.testing.processVisible
import eu.velromex.client.testing.registerUser
import eu.velromex.client.testing.startFrom
import eu.velromex.client.testing.useStandIn
import eu.velromex.library.repository.model.notification.Notification
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PushNotificationsTest {

    private val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java))

    /** FCM hands the service a message whose data holds the notification as JSON under "payload". */
    private fun push(type: String, message: String = "20% off today's rides", title: String = "Offer") {
        // The id joins type and message, so pushes with different messages get different ids. The
        // values go into the JSON unescaped, so they must not contain quotes or backslashes.
        val payload = """{"id":"n-$type-$message","title":"$title","message":"$message","image":null,"type":"$type"}"""
        // A fresh service for every push, so nothing held by one service object carries over to
        // the next push.
        Robolectric.buildService(FirebaseMessagingService::class.java).create().get()
            .onMessageReceived(RemoteMessage.Builder("client@fcm.googleapis.com").addData("payload", payload).build())
    }

    /**
     * Only broadcasts with the action NotificationMessage count; anything else the app broadcasts
     * is ignored.
     */
    private fun broadcasts() = shadowOf(app).broadcastIntents.filter { it.action == "NotificationMessage" }

    @Test
    fun aPushInTheBackgroundIsTappedAndTheOrderScreenShowsIt() {
        useStandIn()
        registerUser()
        // Not visible, so the push must land in the system bar and not be broadcast.
        processVisible(false)

        push("promo")

        val posted = notifications.allNotifications.single()
        assertEquals("VELROMEX_CH_CLIENT", posted.channelId)
        // Starting from the notification's saved intent replays the user's tap; the returned
        // intent carries the serialized Notification.
        val (main, mainIntent) = startFrom(shadowOf(posted.contentIntent).savedIntent)
        assertEquals("20% off today's rides", (mainIntent.getSerializableExtra("notification_message") as Notification).message)
        main.get().awaitScreen<OrderStartFragment>()
        // The dialog is found by its tag once the order screen is up.
        val dialog = main.get().awaitDialog("NotificationDialogFragment")
        assertEquals("20% off today's rides", dialog.requireView().findViewById<TextView>(R.id.msgTv).text.toString())
    }

    @Test
    fun inTheForegroundThePushIsShownOnTheOrderScreenAndNotInTheSystemBar() {
        useStandIn()
        registerUser()
        processVisible(true)
        val (main, _) = startFrom(launcherIntent())
        main.get().awaitScreen<OrderStartFragment>()

        push("promo")

        val dialog = main.get().awaitDialog("NotificationDialogFragment")
        assertEquals("20% off today's rides", dialog.requireView().findViewById<TextView>(R.id.msgTv).text.toString())
        assertTrue(notifications.allNotifications.isEmpty())
        // The broadcast is addressed to the app's own package, so only the app receives it.
        assertEquals(app.packageName, broadcasts().single().`package`)
    }

    @Test
    fun anOrderStatusPushIsNeverBroadcastAndItsTapCarriesNoMessage() {
        processVisible(true)
        push("order_status")
        assertTrue(notifications.allNotifications.isEmpty())

        // In the background the same push is posted, but its tap intent carries no message.
        processVisible(false)
        push("order_status")
        // Lets queued main-looper work run before checking that no broadcast went out.
        idleMain()

        assertTrue(broadcasts().isEmpty())
        val tap = shadowOf(notifications.allNotifications.single().contentIntent).savedIntent
        assertNull(tap.getSerializableExtra("notification_message"))
    }

    @Test
    fun theLatestPushOpensWithItsOwnMessage() {
        processVisible(false)

        push("promo", "first")
        push("promo", "second")

        // Picks the notification showing "second"; its tap must carry that message and not the
        // first push's.
        val latest = notifications.allNotifications.single { it.extras.getString("android.text") == "second" }
        val tap = shadowOf(latest.contentIntent).savedIntent
        assertEquals("second", (tap.getSerializableExtra("notification_message") as Notification).message)
    }

    @Test
    fun aMessageWithoutDataPostsAndSendsNothing() {
        processVisible(false)

        Robolectric.buildService(FirebaseMessagingService::class.java).create().get()
            .onMessageReceived(RemoteMessage.Builder("client@fcm.googleapis.com").build())

        assertTrue(notifications.allNotifications.isEmpty())
        assertTrue(broadcasts().isEmpty())
    }
}
