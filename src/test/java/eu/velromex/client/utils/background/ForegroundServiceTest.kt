package eu.velromex.client.utils.background

import android.app.Notification
import android.app.NotificationManager
import eu.velromex.client.R
import eu.velromex.client.main.MainActivity
import eu.velromex.client.startup.StartupActivity
import eu.velromex.client.testing.StandIn
import eu.velromex.client.testing.app
import eu.velromex.client.testing.comeBack
import eu.velromex.client.testing.freshProcessLifecycle
import eu.velromex.client.testing.idleUntil
import eu.velromex.client.testing.launcherIntent
import eu.velromex.client.testing.leave
import eu.velromex.client.testing.orderInProgress
import eu.velromex.client.testing.registerUser
import eu.velromex.client.testing.startFrom
import eu.velromex.client.testing.useStandIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ForegroundServiceTest {

    /**
     * Read through the shadow on each use, so it holds every notification posted up to the moment
     * of the check.
     */
    private val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java))

    /**
     * The class name of the activity that the notification's tap targets; the !! fails the test if
     * the saved intent has no component.
     */
    private fun Notification.opens(): String = shadowOf(contentIntent).savedIntent.component!!.className

    /**
     * Keeps only starts aimed at ForegroundService, so other services the app starts do not affect
     * the counts.
     */
    private fun serviceStarts() =
        shadowOf(app).allStartedServices.filter { it.component?.className == ForegroundService::class.java.name }

    @Before
    fun freshProcess() = freshProcessLifecycle()

    @Test
    fun leavingTheAppDuringAnOrderKeepsItsNotificationUntilTheTaskIsSwipedAway() {
        useStandIn()
        val userId = registerUser().userId!!
        orderInProgress()
        val (main, _) = startFrom(launcherIntent())
        // Waits until the view model holds the resumed order, so the app knows of the order when
        // it is left.
        idleUntil(what = "the resumed order") { main.get().viewModel.activeOrderDetails.get() != null }

        leave(main)

        // single() fails if leaving recorded no start or more than one.
        val start = serviceStarts().single()
        assertEquals(ForegroundService.Actions.START.actionName, start.action)
        // startCommand(0, 1) passes no flags and start id 1, and hands the service the recorded
        // START intent.
        val service = Robolectric.buildService(ForegroundService::class.java, start).create().startCommand(0, 1).get()
        val shown = shadowOf(service).lastForegroundNotification
        assertEquals(app.getString(R.string.order_in_progress), shown.extras.getString(Notification.EXTRA_TEXT))
        // The ongoing flag keeps the user from dismissing the notification while the order runs.
        assertTrue(shown.flags and Notification.FLAG_ONGOING_EVENT != 0)
        assertEquals(MainActivity::class.java.name, shown.opens())

        service.onTaskRemoved(null)

        assertEquals(StartupActivity::class.java.name, notifications.getNotification(ForegroundService.NOTIFICATION_ID).opens())
        idleUntil(what = "the user offline at the stand-in") { !StandIn.dispatch.online(userId) }
    }

    @Test
    fun comingBackStopsTheServiceAndClearsTheAppsNotifications() {
        useStandIn()
        registerUser()
        orderInProgress()
        val (main, _) = startFrom(launcherIntent())
        idleUntil(what = "the resumed order") { main.get().viewModel.activeOrderDetails.get() != null }
        leave(main)
        // The service has to be created and started here, so that coming back has a running
        // service to stop.
        Robolectric.buildService(ForegroundService::class.java, serviceStarts().single()).create().startCommand(0, 1)

        comeBack(main)

        // nextStoppedService returns the earliest recorded stop, which must be ForegroundService.
        assertEquals(ForegroundService::class.java.name, shadowOf(app).nextStoppedService.component!!.className)
        assertTrue(notifications.allNotifications.isEmpty())
    }

    @Test
    fun withoutAnActiveOrderLeavingStartsNothing() {
        useStandIn()
        registerUser()
        val (main, _) = startFrom(launcherIntent())

        leave(main)

        // With no active order, leaving must record no start at all.
        assertTrue(serviceStarts().isEmpty())
    }
}
