/*
 * Tests RemotePrinter's upload handling on real files under the app's files directory. Before each
 * test the library is set up with file logging off, the logs directory is wiped, and a fresh
 * RemotePrinter is made on an IO scope that is cancelled afterwards. The tests poll the log file
 * rather than read it once, because a printed line is not expected in the file at once. Each test
 * calls printLine, then startForUploadBlocked or cacheLogFile, then the call that releases or
 * removes what was held.
 */
package eu.velromex.library.system.logging

import android.content.Context
import eu.velromex.library.di.VelroMexConfig
import eu.velromex.library.di.VelroMexLibrary
import eu.velromex.library.system.logging.printer.RemotePrinter
import java.io.File
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.Dispatchers
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * What an upload does to the log file: the lines written before it are cached for the upload,
 * lines logged while it runs wait in memory, and they reach the fresh file once the upload clears
 * the old one, or once the hold runs out.
 */
@RunWith(RobolectricTestRunner::class)
class RemotePrinterUploadTest {

    private lateinit var context: Context
    private lateinit var scope: CoroutineScope
    private lateinit var printer: RemotePrinter

    @Before
    fun setUp() {
        context = RuntimeEnvironment.getApplication()
        // The SupervisorJob keeps one failing child coroutine from cancelling the printer's other
        // work in this scope.
        scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
        VelroMexLibrary.setup(
            VelroMexConfig(
                application = context,
                productFlavor = "VelroMex",
                versionCode = 208,
                serverAddress = "127.0.0.1",
                serverPortTCP = 1,
                serverPortMQTT = 1,
                timeoutOrderMs = 1000,
                timeoutRegisterMs = 1000,
                urlPayment = "http://127.0.0.1",
                mqtt = false,
                fileLogging = false,
                engineeringMode = false,
                applicationScope = scope
            )
        )
        // This removes log files left by an earlier test in the same JVM, so the assertions that a
        // line is absent see only this test's lines.
        File(context.filesDir, "logs").deleteRecursively()
        printer = RemotePrinter(scope)
    }

    @After
    fun tearDown() {
        // Cancelling the scope stops the printer's coroutines before the next test makes a new
        // printer.
        scope.cancel()
    }

    private fun logFile() = File(context.filesDir, "logs/logs.txt")

    /**
     * This checks every 20 ms for up to 5 s, then asserts once more, so a condition met at the
     * last moment still passes.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!condition() && System.currentTimeMillis() < end) Thread.sleep(20)
        assertTrue("condition not met in time", condition())
    }

    @Test
    fun linesLoggedDuringAnUploadWaitForTheFreshFile() {
        printer.printLine("before upload")
        waitFor { logFile().readText().contains("before upload") }

        // The 30 s hold is far longer than the test runs, so only clearLogs can release the held
        // line.
        printer.startForUploadBlocked(30.seconds)
        printer.printLine("during upload")
        val cached = printer.cacheLogFile()

        val cachedText = File(cached.path!!).readText()
        assertTrue(cachedText.startsWith("# Created on: "))
        assertTrue(cachedText.contains("before upload"))
        assertFalse(cachedText.contains("during upload"))

        // The upload succeeded: the old file goes, the held line starts the new one.
        printer.clearLogs()
        // The "Buffered: " prefix marks a line that was held in memory during the upload.
        waitFor { logFile().readText().contains("Buffered: during upload") }
        assertFalse(logFile().readText().contains("before upload"))

        printer.deleteCachedLogs()
        assertFalse(File(cached.path!!).exists())
    }

    @Test
    fun heldLinesAreWrittenWhenTheHoldRunsOut() {
        printer.printLine("first")
        waitFor { logFile().readText().contains("first") }

        printer.startForUploadBlocked(100.milliseconds)
        printer.printLine("held")
        // This check comes right after printLine, well inside the 100 ms hold; waitFor's 5 s then
        // covers the hold running out.
        assertFalse(logFile().readText().contains("held"))

        waitFor { logFile().readText().contains("Buffered: held") }
    }

    @Test
    fun aCachedCopyIsOfferedZipped() {
        printer.printLine("zip me")
        waitFor { logFile().readText().contains("zip me") }
        printer.cacheLogFile()

        val zipped = printer.getCachedLogsFileUri(compress = true)
        assertNotNull(zipped)
        assertTrue(zipped!!.path!!.endsWith("logs.zip"))
        assertTrue(File(zipped.path!!).length() > 0)
    }
}
