package eu.velromex.library.network.tcp

import eu.velromex.library.di.VelroMexConfig
import eu.velromex.library.network.di.DaggerNetworkComponent
import eu.velromex.library.network.di.NetworkModule
import eu.velromex.library.network.dto.keepalive.FetchOrderStatusDto
import eu.velromex.library.network.dto.order.CancelOrderDto
import eu.velromex.library.network.exceptions.EmptyResponseException
import eu.velromex.library.network.exceptions.InvalidStateException
import eu.velromex.library.network.exceptions.WrongReplyException
import eu.velromex.library.network.service.ClientOrderService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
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
import java.net.Socket
import java.net.SocketException
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread

/**
 * TcpService's reply check and retry, through the TCP client order service as the library's network
 * component builds it, against a socket the test opens on 127.0.0.1. Each connection the service
 * opens gets the next of the queued answers.
 */
@RunWith(RobolectricTestRunner::class)
class TcpServiceTest {

    private lateinit var server: ServerSocket
    private lateinit var orders: ClientOrderService
    private val received = LinkedBlockingQueue<String>()

    @Before
    fun setUp() {
        server = ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"))
        val config = VelroMexConfig(
            application = RuntimeEnvironment.getApplication(),
            productFlavor = "VelroMex",
            versionCode = 208,
            serverAddress = "127.0.0.1",
            serverPortTCP = server.localPort,
            serverPortMQTT = 1883,
            timeoutOrderMs = 3000,
            timeoutRegisterMs = 3000,
            urlPayment = "http://127.0.0.1",
            mqtt = false,
            fileLogging = false,
            engineeringMode = false,
            applicationScope = CoroutineScope(Dispatchers.Unconfined)
        )
        orders = DaggerNetworkComponent.builder().networkModule(NetworkModule(config)).build()
            .getClientOrderService()
    }

    @After
    fun tearDown() {
        server.close()
    }

    /** Answers the next connections, one request line each, in the order given. */
    private fun serve(vararg answers: (Socket, JSONObject) -> Unit) {
        thread(isDaemon = true) {
            for (answer in answers) {
                val socket = server.accept()
                val line = BufferedReader(InputStreamReader(socket.getInputStream())).readLine()
                received.add(line)
                answer(socket, JSONObject(line))
                socket.close()
            }
        }
    }

    private fun reply(build: (JSONObject) -> JSONObject): (Socket, JSONObject) -> Unit = { socket, request ->
        PrintWriter(socket.getOutputStream(), true).println(build(request))
    }

    /** Closes without a line: the client reads the end of the stream. */
    private val noLine: (Socket, JSONObject) -> Unit = { _, _ -> }

    /** Drops the connection: the client's read fails with "Connection reset". */
    private val reset: (Socket, JSONObject) -> Unit = { socket, _ -> socket.setSoLinger(true, 0) }

    private fun fetchStatus() =
        orders.fetchOrderStatus(FetchOrderStatusDto(requestId = 500001, userId = 42)).test()
            .also { it.awaitTerminalEvent(10, TimeUnit.SECONDS) }

    private fun cancel() =
        orders.sendOrderCancel(CancelOrderDto(requestId = 500001, userId = 42)).test()
            .also { it.awaitTerminalEvent(10, TimeUnit.SECONDS) }

    @Test
    fun aReplyMustAnswerTheRequestAndCarryNoError() {
        serve(
            reply { JSONObject().put("reply", "requestCancel").put("orderState", 2).put("userId", 42) },
            reply { JSONObject().put("reply", it.getString("action")).put("error", "invalid_state") }
        )

        fetchStatus().assertError(WrongReplyException)
        fetchStatus().assertError(InvalidStateException)
    }

    @Test
    fun anEmptyReplyFailsOnlyWhereABodyIsRequired() {
        serve(noLine, noLine)

        fetchStatus().assertError(EmptyResponseException)
        cancel().assertComplete()
    }

    @Test
    fun aLostConnectionIsSentAgainUnlessTheCallSaysNotTo() {
        serve(reset, noLine, reset)

        // sendOrderCancel keeps sendRequest's retry: the same line goes out on a new connection.
        cancel().assertComplete()
        val (sent, resent) = List(2) { received.poll(5, TimeUnit.SECONDS) }
        assertNotNull(sent)
        assertEquals(sent, resent)
        // fetchOrderStatus asks for no retry, so the reset reaches the caller.
        fetchStatus().assertError(SocketException::class.java)
        assertEquals(1, received.size)
    }

    @Test
    fun anUnreachableServerFailsTheCallAfterTwoRetries() {
        server.close()

        // two retries 5 s apart, then the refusal reaches the caller instead of reconnecting for ever
        orders.sendOrderCancel(CancelOrderDto(requestId = 500001, userId = 42)).test()
            .also { it.awaitTerminalEvent(20, TimeUnit.SECONDS) }
            .assertError(java.net.ConnectException::class.java)
    }
}
