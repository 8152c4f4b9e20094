package eu.velromex.library.utils

import android.app.Activity
import android.location.Location
import android.location.LocationManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SystemUtilsTest {

    @Test
    fun mockLocationsAreRecognised() {
        val real = Location(LocationManager.GPS_PROVIDER)
        val mocked = Location(LocationManager.GPS_PROVIDER).apply { isMock = true }

        assertFalse(SystemUtils.isMockLocation(real))
        assertTrue(SystemUtils.isMockLocation(mocked))
    }

    @Test
    fun sizesConvertInBinaryMegabytes() {
        assertEquals(100L * 1024 * 1024, SystemUtils.getMegabytes(100))
        assertEquals(1.5, SystemUtils.bytesToMegabytes(3L * 512 * 1024), 0.0)
        assertTrue(SystemUtils.getInternalUsableMemory(RuntimeEnvironment.getApplication()) > 0)
    }

    @Test
    fun finishingAtTheRootRemovesTheTask() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

        SystemUtils.finishActivity(activity, removeTask = true, killProcess = false)

        assertTrue(activity.isFinishing)
    }

    @Test
    fun roundingIsHalfUp() {
        assertEquals(12.3, round(12.345, 1), 0.0)
        assertEquals(2.3, round(2.25, 1), 0.0)
        assertEquals(17.5, round(17.5f, 1), 0.0)
        assertEquals(3.0, round(2.5, 0), 0.0)
    }

    @Test
    fun aSingletonHolderBuildsOnce() {
        class Box(val value: String)
        // As EncryptSharedPreferences uses it for its companion object.
        val holder = object : SingletonHolder<Box, String>(::Box) {}

        val first = holder.getInstance("a")
        val second = holder.getInstance("b")

        assertSame(first, second)
        assertEquals("a", second.value)
    }

    @Test
    fun clickHandlersIgnoreADoubleTap() {
        var clicks = 0
        ClickHelper.executeClickHandler("SystemUtilsTest") { clicks++ }
        ClickHelper.executeClickHandler("SystemUtilsTest") { clicks++ }

        assertEquals(1, clicks)
    }
}
