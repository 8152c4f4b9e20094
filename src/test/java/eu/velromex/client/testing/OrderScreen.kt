package eu.velromex.client.testing

import android.Manifest
import android.content.Context
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import android.widget.EditText
import eu.velromex.client.R
import eu.velromex.client.main.MainActivity
import eu.velromex.client.main.order.start.OrderStartFragment
import eu.velromex.client.widget.map.MySupportMapFragment
import eu.velromex.library.utils.hmswrappers.maps.common.LatLng
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.util.Locale

/**
 * Stands in for the device's reverse geocoder (the platform's Geocoder has no backend under
 * Robolectric): every lookup answers with the street the test put at [answer].
 */
@Implements(Geocoder::class)
class StreetGeocoderShadow {
    @Implementation
    protected fun getFromLocation(latitude: Double, longitude: Double, maxResults: Int): List<android.location.Address> =
        answer?.let { (street, number, town) ->
            listOf(android.location.Address(Locale.ENGLISH).apply {
                thoroughfare = street
                subThoroughfare = number
                locality = town
                this.latitude = latitude
                this.longitude = longitude
            })
        } ?: emptyList()

    companion object {
        /** street, house number, town; null answers "no address here". */
        @JvmStatic
        var answer: Triple<String, String, String>? = null
    }
}

/** The device grants the app its location and reports [lat], [lon] as its GPS fix. */
fun deviceAt(lat: Double, lon: Double) {
    shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
    val manager = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    val fix = Location(LocationManager.GPS_PROVIDER).apply {
        latitude = lat
        longitude = lon
        accuracy = 5f
        time = System.currentTimeMillis()
    }
    shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
    shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix)
    shadowOf(manager).simulateLocation(fix)
}

/** The order screen (the main graph's start) once its view is up. */
val MainActivity.orderScreen: OrderStartFragment get() = awaitScreen()

/**
 * The drag callbacks the order screen registered on its map fragment: what the map reports when
 * the user drags it (the Google map itself does not render under Robolectric).
 */
fun mapDrags(screen: androidx.fragment.app.Fragment): MySupportMapFragment.SupportMapEvents {
    val map = screen.childFragmentManager.fragments.filterIsInstance<MySupportMapFragment>().single()
    val field = MySupportMapFragment::class.java.getDeclaredField("supportMapCallback").apply { isAccessible = true }
    return field.get(map) as MySupportMapFragment.SupportMapEvents
}

/** The user drags the map of [screen] so that its centre rests on [lat], [lon]. */
fun dragMapTo(screen: androidx.fragment.app.Fragment, lat: Double, lon: Double) {
    val drags = mapDrags(screen)
    drags.dragStart()
    idleMain()
    drags.dragEnd(LatLng(lat, lon))
}

/** Types [text] into [field] as a keyboard would. */
fun type(field: EditText, text: String) {
    field.requestFocus()
    field.setText(text)
    idleMain()
}

/** The text of the view [id] in [screen]'s view. */
fun textOf(screen: androidx.fragment.app.Fragment, id: Int): String =
    screen.requireView().findViewById<android.widget.TextView>(id).text.toString()


/**
 * From the order screen of [main]: the pickup from a map drag, no destination, Order taxi, the
 * first driver's bid accepted; returns once the trip screen shows.
 */
fun orderAndTakeFirstBid(main: MainActivity): eu.velromex.client.main.order.trip.OrderTripFragment {
    val screen = main.orderScreen
    dragMapTo(screen, 44.4322, 26.1002)
    runUntil(what = "the pickup") { textOf(screen, R.id.pickupAddrTv).isNotEmpty() && screen.viewModel.mainViewModel.pickupAddress.value!!.lat != 0.0 }
    screen.viewModel.onClickSkipDestination()
    runUntil(what = "the pre-order card") { screen.requireView().findViewById<android.view.View>(R.id.orderTaxiBtn).isShown }
    tap(screen.requireView().findViewById(R.id.orderTaxiBtn))
    val bids = screen.requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.driversList)
    awaitRows(bids, 1, "bids")
    runUntil(what = "the bids card") { screen.requireView().findViewById<android.view.View>(R.id.cardDrivers).isShown }
    tap(row(bids, 0).findViewById(R.id.acceptDriverButton))
    return main.awaitScreen()
}

/**
 * Frames are drawn only as the main looper's clock moves (the search dialog's dots animate
 * without end, so a looper that drew a frame whenever it idled would never go idle).
 */
fun holdFrames() = org.robolectric.shadows.ShadowChoreographer.setPaused(true)

/**
 * Runs the main looper, its clock moving on as real time does (for the app's delays and
 * countdowns), until [done] holds; fails after [timeout].
 */
fun runUntil(timeout: java.time.Duration = java.time.Duration.ofSeconds(60), what: String = "condition", done: () -> Boolean) =
    waitUntil(what, timeout, done)

/** A finger touches [row] in its middle and lifts (the touch goes to whichever view takes it). */
fun touch(row: android.view.View) {
    pauseForDebounce()
    val x = row.width / 2f
    val y = row.height / 2f
    val now = android.os.SystemClock.uptimeMillis()
    row.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0))
    row.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0))
    idleMain()
}
