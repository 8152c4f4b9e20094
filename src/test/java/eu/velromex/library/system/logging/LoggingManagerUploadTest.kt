package eu.velromex.library.system.logging

import android.content.Context
import android.os.Looper
import eu.velromex.library.di.VelroMexConfig
import eu.velromex.library.di.VelroMexLibrary
import eu.velromex.library.system.cloudstorage.CloudStorageService
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * A one-time upload that fails is tried three times in all; then it reports the failure and keeps
 * the logs cached for a later upload. (Volley needs org.apache.http on the test class path.)
 */
@RunWith(RobolectricTestRunner::class)
class LoggingManagerUploadTest {

    private lateinit var context: Context
    private lateinit var scope: CoroutineScope

    @Before
    fun setUp() {
        context = RuntimeEnvironment.getApplication()
        scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
        // No storage credentials are configured, so no upload can be signed and every attempt fails.
        System.clearProperty("velromex.storage.secret_key") // set by the stand-in for earlier tests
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
                fileLogging = true,
                engineeringMode = false,
                applicationScope = scope
            )
        )
        // As in a new process, Logger picks its printers from this config (file logging on), not an earlier test's.
        Logger::class.java.getDeclaredField("printers").apply { isAccessible = true }.let { (it.get(null) as MutableList<*>).clear() }
        Logger::class.java.getDeclaredField("printersReady").apply { isAccessible = true }.setBoolean(null, false)
        LoggingManager.init(CloudStorageService.FileType.ClientLog, scope)
    }

    @After
    fun tearDown() {
        scope.cancel()
    }

    @Test
    fun aRefusedUploadIsRetriedThenKeptForLater() {
        val uploads = CopyOnWriteArrayList<LoggingManager.UploadStatus>()
        scope.launch { LoggingManager.uploadStatus.collect { uploads.add(it) } }
        Thread.sleep(200)

        LoggingManager.oneTimeUpload()

        val end = System.currentTimeMillis() + 20000
        while (uploads.none { it is LoggingManager.UploadStatus.OneTime.Failed } && System.currentTimeMillis() < end) {
            // Volley answers on the main looper.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }

        assertEquals(3, uploads.count { it is LoggingManager.UploadStatus.OneTime.Loading })
        assertEquals(1, uploads.count { it is LoggingManager.UploadStatus.OneTime.Failed })
        assertTrue(uploads.none { it is LoggingManager.UploadStatus.OneTime.Succeeded })
        // The log file is kept as the cached copy, which the next tryUploadCachedLogs sends.
        assertTrue(File(context.filesDir, "logs/logs_old_copy.txt").readText().startsWith("# Created on: "))
    }
}
