package eu.velromex.client.main.menu

import android.Manifest
import android.location.LocationManager
import android.text.format.DateUtils
import eu.velromex.client.testing.app
import eu.velromex.client.testing.allFragments
import org.robolectric.Shadows.shadowOf
import eu.velromex.client.testing.addCardOnPage
import eu.velromex.client.testing.waitUntil
import eu.velromex.client.testing.startSignedIn
import eu.velromex.library.di.VelroMexLibrary
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Job 23: after a card or voucher trip the order screen asks for a store review, at most once in
 * 15 days. (Robolectric has no Play Store, so the review sheet itself cannot open; the ask is what
 * the app records before it.)
 */
@RunWith(RobolectricTestRunner::class)
class AppReviewTest {

    private val prefs get() = VelroMexLibrary.sharedPrefsStorage

    /**
     * A user with a card whose last cashless trip ended (the trip's details screen records it), on a
     * phone with location on that lets the app use it.
     */
    private fun startAfterCashlessTrip(lastAsked: Long) = startSignedIn { userId ->
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        shadowOf(app.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        addCardOnPage(userId)
        prefs.putBoolean("addCard", true) // the one-time add-card prompt was shown before
        prefs.putBoolean("cashlessOrderCompleted", true)
        prefs.putLong("appReviewLastShown", lastAsked)
    }

    @Test
    fun `the review is asked for when the last ask is over 15 days old, not before`() {
        val longAgo = System.currentTimeMillis() - 16 * DateUtils.DAY_IN_MILLIS
        val before = System.currentTimeMillis()
        val main = startAfterCashlessTrip(longAgo)
        try {
            waitUntil(what = "the review asked") { (prefs.getLong("appReviewLastShown") ?: 0L) >= before }
        } catch (e: IllegalStateException) {
            val started = generateSequence { shadowOf(main).nextStartedActivity }.toList()
            throw IllegalStateException("${e.message}; fragments: ${allFragments(main).map { it.javaClass.simpleName }}, started: $started", e)
        }

        val recently = System.currentTimeMillis() - 14 * DateUtils.DAY_IN_MILLIS
        startAfterCashlessTrip(recently)
        Thread.sleep(1000)
        waitUntil { true }
        assertEquals(recently, prefs.getLong("appReviewLastShown"))
    }
}
