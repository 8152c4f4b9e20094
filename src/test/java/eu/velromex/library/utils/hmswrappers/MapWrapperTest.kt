package eu.velromex.library.utils.hmswrappers

import eu.velromex.library.utils.hmswrappers.maps.common.CameraPosition
import eu.velromex.library.utils.hmswrappers.maps.common.CameraUpdate
import eu.velromex.library.utils.hmswrappers.maps.common.CameraUpdateFactory
import eu.velromex.library.utils.hmswrappers.maps.common.LatLng
import eu.velromex.library.utils.hmswrappers.maps.common.LatLng.Companion.toChoiceLatLng
import eu.velromex.library.utils.hmswrappers.maps.common.LatLng.Companion.toGmsLatLng
import eu.velromex.library.utils.hmswrappers.maps.common.LatLng.Companion.toHmsLatLng
import eu.velromex.library.utils.hmswrappers.maps.common.LatLngBounds
import eu.velromex.library.utils.hmswrappers.maps.common.options.MarkerOptions
import eu.velromex.library.utils.hmswrappers.maps.common.shape.PolylineOptions
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The map wrapper's own rules: coordinates pass unchanged between the wrapper and each SDK, bounds
 * enclose their points, and camera updates keep what they were built from.
 */
@RunWith(RobolectricTestRunner::class)
class MapWrapperTest {

    private val pickup = LatLng(44.4268, 26.1025)
    private val destination = LatLng(44.4467, 26.0747)

    @Test
    fun coordinatesSurviveTheRoundTripThroughEachSdk() {
        val gms = pickup.toGmsLatLng()
        assertEquals(44.4268, gms.latitude, 0.0)
        assertEquals(26.1025, gms.longitude, 0.0)
        assertEquals(pickup, gms.toChoiceLatLng())

        val hms = destination.toHmsLatLng()
        assertEquals(44.4467, hms.latitude, 0.0)
        assertEquals(26.0747, hms.longitude, 0.0)
        assertEquals(destination, hms.toChoiceLatLng())
    }

    @Test
    fun boundsEncloseEveryIncludedPoint() {
        val bounds = LatLngBounds.builder.include(destination).include(pickup).build()

        assertEquals(LatLng(44.4268, 26.0747), bounds.southwest)
        assertEquals(LatLng(44.4467, 26.1025), bounds.northeast)
    }

    @Test
    fun boundsAcrossTheAntimeridianTakeTheShortWay() {
        val bounds = LatLngBounds.builder.include(LatLng(0.0, 179.0)).include(LatLng(1.0, -179.0)).build()

        assertEquals(179.0, bounds.southwest.longitude, 0.0)
        assertEquals(-179.0, bounds.northeast.longitude, 0.0)
    }

    @Test
    fun cameraUpdatesKeepTheirTargets() {
        val factory = CameraUpdateFactory.Provider.get()
        assertSame(factory, CameraUpdateFactory.get())

        val position = CameraPosition.Builder().setTarget(pickup).setZoom(17f).setBearing(45f).build()
        assertEquals(CameraUpdate.NewCameraPosition(CameraPosition(pickup, 17f, 0f, 45f)), factory.newCameraPosition(position))

        val bounds = LatLngBounds.builder.include(pickup).include(destination).build()
        assertEquals(CameraUpdate.NewLatLngBounds(bounds, 120), factory.newLatLngBounds(bounds, 120))
    }

    @Test
    fun optionsKeepWhatTheyAreGiven() {
        val marker = MarkerOptions.Factory.create().position(pickup).anchor(0.5f, -0.4f).title("Pickup")
        assertEquals(pickup, marker.position)
        assertEquals(-0.4f, marker.anchorV, 0f)
        assertEquals("Pickup", MarkerOptions.create().title("Pickup").title)

        val line = PolylineOptions().add(pickup).add(destination).width(6).geodesic(false)
        assertEquals(listOf(pickup, destination), line.points)
        assertEquals(6f, line.width, 0f)
    }
}
