/*
 * Pairs a Robolectric shadow for Play services' location settings check with tests that drive the
 * order screen into its failure outcomes. The street geocoder shadow's answer is static state
 * shared by all tests, so setUp sets it and tearDown clears it; voucherOrder overwrites it midway
 * so the destination pin resolves to another street. Most tests reach the pre-order card through
 * preOrder or voucherOrder, tap Order taxi and compare the dialog that follows with the app's
 * string resources. The two location tests instead act on the permission request or the settings
 * resolution Robolectric records on the activity, and two tests read the order id by reflection to
 * check its state in StandIn.
 */
package eu.velromex.client.main.order

import android.Manifest
import android.app.Activity
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.provider.Settings
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.common.api.Status
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.location.LocationSettingsStatusCodes
import com.google.android.gms.location.SettingsClient
import com.google.android.gms.tasks.Tasks
import eu.velromex.client.R
import eu.velromex.client.main.MainActivity
import eu.velromex.client.main.menu.payment.PaymentMethodFragment
import eu.velromex.client.main.menu.payment.retry.RetryPaymentFragment
import eu.velromex.client.main.order.start.OrderStartFragment
import eu.velromex.client.testing.awaitRows
import eu.velromex.client.testing.awaitScreen
import eu.velromex.client.testing.StandIn
import eu.velromex.client.testing.StreetGeocoderShadow
import eu.velromex.client.testing.addCardOnPage
import eu.velromex.client.testing.allFragments
import eu.velromex.client.testing.answerDialog
import eu.velromex.client.testing.app
import eu.velromex.client.testing.await
import eu.velromex.client.testing.awaitDialog
import eu.velromex.client.testing.awaitOutsideIntent
import eu.velromex.client.testing.deviceAt
import eu.velromex.client.testing.dragMapTo
import eu.velromex.client.testing.holdFrames
import eu.velromex.client.testing.newPhone
import eu.velromex.client.testing.orderTaxi
import eu.velromex.client.testing.registerUser
import eu.velromex.client.testing.rideToTheEnd
import eu.velromex.client.testing.row
import eu.velromex.client.testing.screen
import eu.velromex.client.testing.runUntil
import eu.velromex.client.testing.startSignedIn
import eu.velromex.client.testing.tap
import eu.velromex.client.testing.textOf
import eu.velromex.library.di.VelroMexLibrary
import eu.velromex.library.repository.model.payment.PaymentType
import eu.velromex.library.repository.model.payment.Voucher
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.time.Duration

/**
 * Stands in for Play services' location settings check (there are no Play services here). The app
 * asks it only with the GPS provider off, and it answers as Play services does then: with the
 * resolution that opens its "turn on location" dialog.
 */
@Implements(LocationServices::class)
class LocationSettingsShadow {
    companion object {
        @JvmStatic
        @Implementation
        fun getSettingsClient(context: Context): SettingsClient = object : SettingsClient {
            // Tasks.forException gives a completed, failed task; the ResolvableApiException
            // carries a PendingIntent the app can start as the resolution, created with
            // FLAG_IMMUTABLE because newer Android versions require every PendingIntent to state
            // its mutability.
            override fun checkLocationSettings(request: LocationSettingsRequest) =
                Tasks.forException<LocationSettingsResponse>(
                    ResolvableApiException(Status(LocationSettingsStatusCodes.RESOLUTION_REQUIRED, "location off",
                        PendingIntent.getActivity(context, 0, Intent("com.google.android.gms.location.settings.CHECK_SETTINGS"), PendingIntent.FLAG_IMMUTABLE)))
                )

            // Only checkLocationSettings is expected to be reached; getApiKey throws if anything
            // asks for it.
            override fun getApiKey() = throw UnsupportedOperationException()
        }
    }
}

/**
 * The order flow's error paths, as the user sees them: the taxi request refused for an expired
 * voucher, a voucher too small for the trip or an unpaid debt; a search no driver answers; the
 * bids list cancelled; and the start-up checks with the location permission denied or GPS off.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [StreetGeocoderShadow::class, LocationSettingsShadow::class])
class OrderErrorPathsTest {

    @Before
    fun setUp() {
        holdFrames()
        // Every reverse-geocoded point answers this street until changed, which is what preOrder
        // and voucherOrder wait for in the pickup text.
        StreetGeocoderShadow.answer = Triple("Strada Lipscani", "5", "București")
    }

    @After
    fun tearDown() {
        // Cleared because the answer is static and would otherwise outlive this class's tests.
        StreetGeocoderShadow.answer = null
    }

    @Test
    fun anExpiredVoucherIsRefused() {
        // expired = true has StandIn expire the user's vouchers before the app starts, so the
        // order is refused with err_voucher_invalid.
        val main = voucherOrder(expired = true, lat = 44.4467, lon = 26.0743, street = "Piata Garii de Nord")

        assertEquals(main.getString(R.string.err_voucher_invalid), main.answerDialog("InfoDialogFragment"))
    }

    @Test
    fun aVoucherBelowTheFareSendsTheUserToThePaymentMethods() {
        // Same unexpired voucher, but the destination is much farther from the pickup than in the
        // expired case, so the fare outgrows it and the user lands on the two-row payment methods
        // list.
        val main = voucherOrder(expired = false, lat = 44.1733, lon = 28.6383, street = "Bulevardul Tomis")

        assertEquals(main.getString(R.string.err_amount_low), main.answerDialog("InfoDialogFragment"))
        awaitRows(main.awaitScreen<PaymentMethodFragment>().requireView().findViewById(R.id.payment_methods_list), 2)
    }

    @Test
    fun aDebtFromTheLastRideStopsTheNextOrder() {
        deviceAt(44.4322, 26.1002)
        val main = startSignedIn { userId -> addCardOnPage(userId, "4000000000000341") }
        // The card goes in before the app starts and the trip only after, so the next Order taxi
        // tap meets the debt and ends on the retry screen listing that one card.
        rideToTheEnd(PaymentType.Card) // meanwhile, by card: its charge fails
        val screen = preOrder(main)

        tap(screen.requireView().findViewById(R.id.orderTaxiBtn))

        assertEquals(main.getString(R.string.last_payment_failed_message), main.answerDialog("InfoDialogFragment"))
        awaitRows(main.awaitScreen<RetryPaymentFragment>().requireView().findViewById(R.id.payment_methods_list), 1)
    }

    @Test
    fun aSearchNoDriverAnswersEndsWithTheNoCarMessage() {
        deviceAt(44.4322, 26.1002)
        val phone = newPhone()
        val main = startSignedIn(phone) {
            // Other users register and order first; the test user's phone then registers again so
            // the app signs in as that user.
            repeat(3) { registerUser(); orderTaxi() } // other users' searches hold every car
            registerUser(phone)
        }
        val screen = preOrder(main)

        tap(screen.requireView().findViewById(R.id.orderTaxiBtn))

        main.awaitDialog("SearchTaxiDialogFragment")
        // Allows up to 90 s for the search to end; showing() requires the dialog to be on screen,
        // not just attached.
        runUntil(Duration.ofSeconds(90), "the end of the search") { showing(main, "InfoDialogFragment") }
        assertEquals(main.getString(R.string.err_no_car_available), textOf(main.awaitDialog("InfoDialogFragment"), R.id.msgTv))
    }

    @Test
    fun cancellingTheBidsListEndsTheOrder() {
        deviceAt(44.4322, 26.1002)
        val main = startSignedIn()
        val screen = preOrder(main)
        tap(screen.requireView().findViewById(R.id.orderTaxiBtn))
        val bids = screen.requireView().findViewById<View>(R.id.cardDrivers)
        awaitRows(screen.requireView().findViewById<RecyclerView>(R.id.driversList), 1)
        runUntil(what = "the bids card") { bids.isShown }
        // The order id is read by reflection from the view model's currentOrderId field, set
        // accessible, so the back end's state for that order can be checked after cancelling.
        val orderId = screen.viewModel.javaClass.getDeclaredField("currentOrderId").apply { isAccessible = true }.getLong(screen.viewModel)

        // With the bids card up, back asks for confirmation first; the dialog must carry
        // cancel_order_message.
        @Suppress("DEPRECATION")
        main.onBackPressed()

        assertEquals(main.getString(R.string.cancel_order_message), main.answerDialog("OkCancelDialogFragment"))
        // Both conditions are required, so the card hiding without the StandIn order reaching the
        // awaited state fails the test.
        runUntil(what = "the order cancelled") { !bids.isShown && StandIn.dispatch.orderState(orderId) == 7 }
    }

    @Test
    fun aDeniedLocationPermissionIsExplainedAndTheChecksGoOn() {
        // Denied before start, so the app's permission request is recorded by the shadow activity
        // instead of being granted.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val main = startSignedIn()
        runUntil(what = "the permission request") { shadowOf(main).lastRequestedPermission != null }
        val request = shadowOf(main).lastRequestedPermission

        // The result is delivered by hand with every entry -1, the value of
        // PackageManager.PERMISSION_DENIED.
        @Suppress("DEPRECATION")
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, IntArray(request.requestedPermissions.size) { -1 })

        assertEquals(main.getString(R.string.loc_permission_disabled_msg), main.answerDialog("InfoDialogFragment"))
        // The start-up checks go on after the explanation, seen as AddCardDialogFragment
        // appearing.
        main.awaitDialog("AddCardDialogFragment")
    }

    @Test
    fun gpsLeftOffIsExplainedAndOpensTheLocationSettings() {
        deviceAt(44.4322, 26.1002)
        // With GPS off the app asks the shadowed settings client, gets the failure and starts the
        // resolution, which Robolectric records as lastIntentSenderRequest.
        shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false)
        val main = startSignedIn()
        runUntil(what = "Play services' turn-on dialog") { shadowOf(main).lastIntentSenderRequest != null }

        // A cancelled result stands for the user refusing Play services' dialog; the app must then
        // explain and open the system location settings.
        shadowOf(main).callOnActivityResult(shadowOf(main).lastIntentSenderRequest.requestCode, Activity.RESULT_CANCELED, null)

        assertEquals(main.getString(R.string.loc_prov_disabled_msg), main.answerDialog("InfoDialogFragment"))
        main.awaitOutsideIntent { it.action == Settings.ACTION_LOCATION_SOURCE_SETTINGS }
    }

    /** The pickup from the map, no destination: the pre-order card with Order taxi is up. */
    private fun preOrder(main: MainActivity): OrderStartFragment {
        val screen = main.awaitScreen<OrderStartFragment>()
        // dragMapTo puts the pin on the point deviceAt set, so setUp's geocoder answer fills the
        // pickup; skipping the destination then brings up the pre-order card.
        dragMapTo(screen, 44.4322, 26.1002)
        runUntil(what = "the pickup") { textOf(screen, R.id.pickupAddrTv).startsWith("Strada Lipscani") }
        screen.viewModel.onClickSkipDestination()
        runUntil(what = "the pre-order card") { screen.requireView().findViewById<View>(R.id.orderTaxiBtn).isShown }
        return screen
    }

    /**
     * A user enrolled with Northwind (a 250 LEI company voucher, [expired] or not) pays with it,
     * picks the destination [street] at [lat], [lon] on the map and taps Order taxi.
     */
    private fun voucherOrder(expired: Boolean, lat: Double, lon: Double, street: String): MainActivity {
        deviceAt(44.4322, 26.1002)
        val main = startSignedIn { userId ->
            VelroMexLibrary.getClientAccountInteractor().requestFloatingVoucher(102).await()
            // Inside the sign-in block, so the voucher is already expired when the app starts.
            if (expired) StandIn.dispatch.expireVouchers(userId)
        }
        val start = main.awaitScreen<OrderStartFragment>()
        // The holder is kept so its value can be polled after the payment screen changes it.
        val choice = start.viewModel.mainViewModel.paymentMethod
        // the main screen loads the payment methods once, 2 s after it opens; a choice made
        // before that load ends would be reset by it
        runUntil(what = "the payment methods") { !start.viewModel.mainViewModel.vouchers.get().isNullOrEmpty() }
        start.viewModel.onChangePaymentMethodClick()
        val methods = main.awaitScreen<PaymentMethodFragment>().requireView().findViewById<RecyclerView>(R.id.payment_methods_list)
        awaitRows(methods, 2)
        // Row 1, the second of the two rows awaited, is tapped as the voucher; the choice is
        // confirmed in the view model before going back.
        tap(row(methods, 1))
        runUntil(what = "the voucher chosen") { choice.get() is Voucher }
        @Suppress("DEPRECATION")
        main.onBackPressed()
        val screen = main.awaitScreen<OrderStartFragment>()
        dragMapTo(screen, 44.4322, 26.1002)
        runUntil(what = "the pickup") { textOf(screen, R.id.pickupAddrTv).startsWith("Strada Lipscani") }
        tap(screen.requireView().findViewById(R.id.destEt))
        tap(main.awaitDialog("SearchAddressFragment").requireView().findViewById(R.id.selectOnMapTv))
        val pick = main.awaitDialog("PickMapAddressFragment")
        // Switched only after the pickup is set, so the pickup keeps Strada Lipscani while the pin
        // resolves to the destination street.
        StreetGeocoderShadow.answer = Triple(street, "1", "far")
        dragMapTo(pick, lat, lon)
        runUntil(what = "the address under the pin") { textOf(pick, R.id.pickupAddrTv).startsWith(street) }
        tap(pick.requireView().findViewById(R.id.okBtn))
        val order = screen.requireView().findViewById<View>(R.id.orderTaxiBtn)
        // The tap returns before any outcome dialog, leaving each caller to answer it.
        runUntil(what = "the pre-order card") { textOf(screen, R.id.destEt).startsWith(street) && order.isShown }
        tap(order)
        return main
    }



    /**
     * True only for a fragment with this tag whose dialog exists and is showing; the cast throws
     * if such a fragment is not a DialogFragment.
     */
    private fun showing(main: MainActivity, tag: String) =
        allFragments(main).any { it.tag == tag && (it as DialogFragment).dialog?.isShowing == true }



}
