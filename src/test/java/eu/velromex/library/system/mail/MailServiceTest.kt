package eu.velromex.library.system.mail

import eu.velromex.library.di.VelroMexConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.IOException
import java.net.InetAddress
import java.net.ServerSocket
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread

/** The mail service's login, against a plain-text SMTP server on 127.0.0.1 that offers AUTH but no STARTTLS. */
@RunWith(RobolectricTestRunner::class)
class MailServiceTest {

    private val server = ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"))
    private val commands = LinkedBlockingQueue<String>()

    @After
    fun tearDown() {
        server.close()
        listOf("host", "port", "username", "password").forEach { System.clearProperty("velromex.mail.$it") }
    }

    @Test
    fun thePasswordIsNotSentOverAConnectionWithoutTls() {
        thread(isDaemon = true) {
            server.accept().use { socket ->
                val input = socket.getInputStream().bufferedReader()
                val out = socket.getOutputStream().bufferedWriter()
                fun say(line: String) { out.write(line + "\r\n"); out.flush() }
                say("220 plain")
                while (true) {
                    val line = input.readLine() ?: break
                    commands.add(line)
                    when {
                        line.startsWith("EHLO") -> { say("250-plain"); say("250 AUTH LOGIN") }
                        else -> say("334 go on")
                    }
                }
            }
        }
        mapOf("host" to "127.0.0.1", "port" to server.localPort.toString(), "username" to "app@velromex.test",
            "password" to "secret").forEach { (name, value) -> System.setProperty("velromex.mail.$name", value) }
        val config = VelroMexConfig(
            application = RuntimeEnvironment.getApplication(), productFlavor = "VelroMex", versionCode = 208,
            serverAddress = "127.0.0.1", serverPortTCP = 1, serverPortMQTT = 1, timeoutOrderMs = 3000,
            timeoutRegisterMs = 3000, urlPayment = "http://127.0.0.1", mqtt = false, fileLogging = false,
            engineeringMode = false, applicationScope = CoroutineScope(Dispatchers.Unconfined)
        )

        val sent = MailServiceImplementation(config).sendMail("Feedback", "token", "support@velromex.test").test()
        sent.awaitTerminalEvent(10, TimeUnit.SECONDS)

        sent.assertError(IOException::class.java)
        assertTrue(commands.any { it.startsWith("EHLO") })
        assertFalse(commands.any { it.startsWith("AUTH") })
    }
}
