/*
 * Plants BaseTree subclasses into Timber and records every line their onLogMessage receives. The
 * tests check how a tree's layers filter lines by the tag's class name and priority, and that
 * Logger tags lines with the calling class. They also check the output of LoggingManager's upload
 * status factories and duration labels. tearDown uproots all trees, so lines from one test never
 * reach another test's list.
 */
package eu.velromex.library.system.logging

import android.util.Log
import eu.velromex.library.system.logging.LoggingManager.toSelectionString
import eu.velromex.library.system.logging.tree.BaseTree
import eu.velromex.library.system.logging.tree.LoggingLayer
import kotlin.time.Duration.Companion.hours
import kotlin.time.Duration.Companion.minutes
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import timber.log.Timber

/**
 * The layers of a BaseTree decide which lines reach its printer, by the logging class's package
 * and the line's priority; and the upload status helpers of LoggingManager.
 */
@RunWith(RobolectricTestRunner::class)
class LoggingLayersTest {

    private val lines = mutableListOf<String>()

    /** The layers of RemotePrinter's tree: nothing but the TCP traffic. */
    private val tree = object : BaseTree() {
        // All at level 8 sits above every Android priority (VERBOSE 2 to ASSERT 7), so the root
        // layer drops everything. Only the TcpService layer at 0 and Storage at WARN let lines
        // through.
        override fun setupLayers(): Set<LoggingLayer> = setOf(
            LoggingLayer.All(logLevel = 8),
            LoggingLayer.Other("eu.velromex.library.network.tcp.TcpService", logLevel = 0),
            LoggingLayer.AndroidLibrary.Storage(logLevel = Log.WARN)
        )

        override fun onLogMessage(priority: Int, tag: String?, message: String, t: Throwable?): Boolean {
            lines.add("$priority $tag $message")
            return false
        }
    }

    @After
    fun tearDown() {
        Timber.uprootAll()
    }

    @Test
    fun theMostSpecificLayerDecides() {
        Timber.plant(tree)

        Timber.tag("eu.velromex.library.network.tcp.TcpService").v("sent")
        // MqttClientHive matches no layer but All, so level 8 drops even an ERROR line.
        Timber.tag("eu.velromex.library.network.mqtt.MqttClientHive").e("dropped by the root layer")
        // The Prefs tag falls under the Storage layer, which keeps WARN and above, so INFO is
        // dropped and WARN kept.
        Timber.tag("eu.velromex.library.storage.sharedprefs.Prefs").i("below WARN")
        Timber.tag("eu.velromex.library.storage.sharedprefs.Prefs").w("kept")

        assertEquals(
            listOf(
                "${Log.VERBOSE} eu.velromex.library.network.tcp.TcpService sent",
                "${Log.WARN} eu.velromex.library.storage.sharedprefs.Prefs kept"
            ),
            lines
        )
    }

    @Test
    fun aLayerCoversWholeNamesOnly() {
        // TcpServiceImplementation is not inside TcpService, so the root layer drops it.
        assertEquals("", tree.layerFor("eu.velromex.library.network.tcp.TcpServiceImplementation")?.packageName)
        // An exact class name finds its own layer, while a longer name that only begins with it
        // falls to the root layer.
        assertEquals(
            "eu.velromex.library.network.tcp.TcpService",
            tree.layerFor("eu.velromex.library.network.tcp.TcpService")?.packageName
        )
    }

    @Test
    fun loggerTagsLinesWithTheCallingClass() {
        Timber.plant(object : BaseTree() {
            override fun setupLayers(): Set<LoggingLayer> = setOf(LoggingLayer.All(logLevel = Log.VERBOSE))
            override fun onLogMessage(priority: Int, tag: String?, message: String, t: Throwable?): Boolean {
                lines.add("$tag $message")
                return false
            }
        })

        // Called directly from the test method, so the tag must be this test class's full name.
        Logger.d("hello")

        assertTrue(lines.contains("${LoggingLayersTest::class.java.name} hello"))
    }

    @Test
    fun uploadStatusFactoriesMatchTheExactType() {
        // Each factory takes a KClass and builds the variant matching it, equal by value to one
        // built directly with the same text.
        assertEquals(
            LoggingManager.UploadStatus.OneTime.Succeeded("ok"),
            LoggingManager.UploadStatus.makeSuccess(LoggingManager.UploadStatus.OneTime::class, "ok")
        )
        assertEquals(
            LoggingManager.UploadStatus.Interval.Failed("x"),
            LoggingManager.UploadStatus.makeFail(LoggingManager.UploadStatus.Interval::class, "x")
        )
        // Any type other than OneTime itself gives the interval variant.
        assertEquals(
            LoggingManager.UploadStatus.Interval.Loading(null),
            LoggingManager.UploadStatus.makeLoading(LoggingManager.UploadStatus.OneTime.Loading::class)
        )
    }

    @Test
    fun uploadPeriodsReadAsSelections() {
        with(LoggingManager) {
            // Whole minutes and whole hours print as a count followed by the unit, for example "45
            // minutes" and "2 hours".
            assertEquals("45 minutes", 45.minutes.toSelectionString())
            assertEquals("2 hours", 2.hours.toSelectionString())
        }
    }
}
