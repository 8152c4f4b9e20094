/*
 * Writes a small log file, uploads it through the library's system services interactor and waits
 * for the result. The first test reads the file back over HTTP from StandIn's storage and compares
 * bytes. The second test changes the secret key property, expects AuthFailureError, and then
 * expects a 404 for that file.
 */
package eu.velromex.library.system.cloudstorage

import android.net.Uri
import com.android.volley.AuthFailureError
import eu.velromex.client.testing.StandIn
import eu.velromex.client.testing.app
import eu.velromex.client.testing.await
import eu.velromex.client.testing.useStandIn
import eu.velromex.library.di.VelroMexLibrary
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Issue 5: a client's log file, uploaded through the library as the app sets it up, lands in the
 * storage under the user's folder; an upload signed with another secret is refused.
 */
@RunWith(RobolectricTestRunner::class)
class LogStorageUploadTest {

    /**
     * The folder ends in the user id 42 passed to uploadLogsToStorage, so the two must change
     * together.
     */
    private val folder = "${MinioStorageImplementation.minioUrl}/logs/mobile_apps/eu.velromex.client/42"

    @Before
    fun setUp() {
        useStandIn()
        // Called again in the finally below, to restore this setup after the test changes the
        // secret key property.
        StandIn.useStorage()
    }

    private fun uploadLog(name: String): File {
        val log = File(app.filesDir, name).apply { writeText("# Created on: today\nthe client's log\n") }
        VelroMexLibrary.getSystemServicesInteractor()
            .uploadLogsToStorage(Uri.fromFile(log), name, 42L, CloudStorageService.FileType.ClientLog)
            .await()
        return log
    }

    @Test
    fun `an uploaded log is stored under the user's folder`() {
        val log = uploadLog("app.log")
        assertArrayEquals(log.readBytes(), URL("$folder/app.log").readBytes())
    }

    @Test
    fun `an upload signed with another secret key fails and stores nothing`() {
        System.setProperty("velromex.storage.secret_key", "not-the-secret")
        try {
            assertThrows(AuthFailureError::class.java) { uploadLog("refused.log") }
        } finally {
            StandIn.useStorage()
        }
        // The 404 check runs after the setup is restored, showing that the refused upload left no
        // file behind.
        assertEquals(404, (URL("$folder/refused.log").openConnection() as HttpURLConnection).responseCode)
    }
}
