/*
 * Sets the library up with a config whose TCP port belongs to a ServerSocket the test opens. It
 * checks the values the library takes from that config, the interactors and storage it builds, and
 * one client login round trip. The socket opens before each test and closes after it. serveOnce
 * answers a single connection on a background thread and queues the request line, so the test can
 * check what was sent once the login has returned. mqtt is false, so the login goes over this
 * socket.
 */
package eu.velromex.library.di

import eu.velromex.client.testing.await
import eu.velromex.client.testing.startManifestProviders
import android.content.Context
import eu.velromex.library.storage.di.DaggerStorageComponent
import eu.velromex.library.storage.di.StorageModule
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.BufferedReader
import java.io.InputStreamReader
import java.io.PrintWriter
import java.net.InetAddress
import java.net.ServerSocket
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread

/**
 * VelroMexLibrary.setup with a config pointing at 127.0.0.1 builds the whole graph, and the client
 * login goes out over TCP to a socket the test opens and comes back as a ClientModel.
 */
@RunWith(RobolectricTestRunner::class)
class VelroMexLibraryTest {

    private lateinit var context: Context
    /**
     * Bound to port 0, so the system picks a free port; config() reads the actual one from
     * localPort.
     */
    private lateinit var server: ServerSocket
    /**
     * Hands the request line from the server thread to the test thread.
     */
    private val received = LinkedBlockingQueue<String>()

    @Before
    fun setUp() {
        context = RuntimeEnvironment.getApplication()
        startManifestProviders()
        // Bound to the loopback address with a backlog of 1, which is enough for the single
        // connection a test accepts.
        server = ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))
    }

    @After
    fun tearDown() {
        server.close()
    }

    /** Answers one request line with [reply]. */
    private fun serveOnce(reply: (JSONObject) -> String) {
        // A daemon thread, so a test that never connects does not keep the JVM alive. accept
        // blocks until a connection arrives, or throws once tearDown closes the socket.
        thread(isDaemon = true) {
            server.accept().use { socket ->
                val line = BufferedReader(InputStreamReader(socket.getInputStream())).readLine()
                received.add(line)
                // With autoflush on, println sends the reply at once; use closes the socket
                // afterwards.
                PrintWriter(socket.getOutputStream(), true).println(reply(JSONObject(line)))
            }
        }
    }

    /**
     * The Unconfined dispatcher starts coroutines on the calling thread. The 3000 and 5000 ms
     * timeouts are what the first test expects back as connectTimeout and readTimeout.
     */
    private fun config() = VelroMexConfig(
        application = context,
        productFlavor = "VelroMex",
        versionCode = 208,
        serverAddress = "127.0.0.1",
        serverPortTCP = server.localPort,
        serverPortMQTT = 1883,
        timeoutOrderMs = 5000,
        timeoutRegisterMs = 3000,
        urlPayment = "http://127.0.0.1",
        mqtt = false,
        fileLogging = false,
        engineeringMode = false,
        applicationScope = CoroutineScope(Dispatchers.Unconfined)
    )

    @Test
    fun setupBuildsTheGraphFromTheClientConfig() {
        assertTrue(VelroMexLibrary.setup(config()))

        assertEquals("127.0.0.1", VelroMexLibrary.config.serverAddress)
        assertEquals(server.localPort, VelroMexLibrary.config.tcpPort)
        // timeoutRegisterMs 3000 comes back as connectTimeout, and timeoutOrderMs 5000 as
        // readTimeout.
        assertEquals(3000, VelroMexLibrary.config.connectTimeout)
        assertEquals(5000, VelroMexLibrary.config.readTimeout)
        assertEquals(context, VelroMexLibrary.context)
        assertNotNull(VelroMexLibrary.getClientAccountInteractor())
        assertNotNull(VelroMexLibrary.clientOrderInteractor)
        assertNotNull(VelroMexLibrary.getSystemServicesInteractor())
        assertNotNull(VelroMexLibrary.appInjector.getAdvertiseInteractor())

        // Written through the property and read through the getter, which shows that both reach
        // the same storage.
        VelroMexLibrary.sharedPrefsStorage.putBoolean("privacy_policy", true)
        assertEquals(true, VelroMexLibrary.getSharedPrefsStorage().getBoolean("privacy_policy"))
    }

    @Test
    fun clientLoginGoesOverTheConfiguredSocketAndMapsTheReply() {
        assertTrue(VelroMexLibrary.setup(config()))
        // A registered client, as the SMS registration leaves it in storage.
        DaggerStorageComponent.builder().storageModule(StorageModule(context)).build()
            .getClientAccountStorage()
            .updateAccount(userId = 42L, phone = "0712345678")
        // The reply echoes the request's action under "reply" and adds the client fields that the
        // login maps into a ClientModel.
        serveOnce { request ->
            JSONObject()
                .put("reply", request.getString("action"))
                .put("userId", 42)
                .put("firstName", "Ana")
                .put("lastName", "Pop")
                .put("phone", "0712345678")
                .put("pollInterval", 4)
                .toString()
        }

        // serveOnce is already waiting, so this await gets the reply from the thread above.
        val client = VelroMexLibrary.getClientAccountInteractor().clientLogin().await()

        // Waits at most 5 seconds for the request line; the !! fails the test if none arrived.
        val request = JSONObject(received.poll(5, TimeUnit.SECONDS)!!)
        assertEquals("clientLogin", request.getString("action"))
        assertEquals(42L, request.getLong("userId"))
        // flavor and appVersion come from productFlavor and versionCode in config().
        assertEquals("VelroMex", request.getString("flavor"))
        assertEquals(208, request.getInt("appVersion"))
        assertEquals(42L, client.userId)
        assertEquals("Ana", client.firstName)
        // The login answer is stored, so the property form reads it back.
        assertEquals("Pop", VelroMexLibrary.clientAccountInteractor.clientDetails?.lastName)
        assertEquals(4, VelroMexLibrary.clientAccountInteractor.clientDetails?.pollInterval)
    }
}
