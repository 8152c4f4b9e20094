// Stands in for the outside SMTP mail server (test stand-in, not the real service) that the library's
// MailServiceImplementation sends the Debug/Feedback screen's mail to.
package eu.velromex.stubs.mail

import java.net.InetAddress
import java.net.ServerSocket
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread

/**
 * A mail server on 127.0.0.1 for the app's mail service (plain SMTP, no auth), pointed at by the
 * velromex.mail.* properties the service reads; it keeps each message's envelope and data.
 */
class MailSink : AutoCloseable {
    class Mail(val from: String, val to: List<String>, val data: String)

    private val server = ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"))
    private val received = LinkedBlockingQueue<Mail>()

    init {
        System.setProperty("velromex.mail.host", "127.0.0.1")
        System.setProperty("velromex.mail.port", server.localPort.toString())
        System.setProperty("velromex.mail.from", "app@velromex.test")
        thread(isDaemon = true, name = "mail-sink") {
            while (!server.isClosed) {
                val socket = runCatching { server.accept() }.getOrNull() ?: break
                socket.use { s ->
                    val input = s.getInputStream().bufferedReader()
                    val out = s.getOutputStream().bufferedWriter()
                    fun say(line: String) { out.write(line + "\r\n"); out.flush() }
                    var from = ""
                    val to = mutableListOf<String>()
                    say("220 sink")
                    while (true) {
                        val line = input.readLine() ?: break
                        val cmd = line.uppercase()
                        when {
                            cmd.startsWith("EHLO") -> say("250 sink")
                            cmd.startsWith("MAIL FROM:") -> { from = line.substringAfter(':').trim('<', '>', ' '); say("250 ok") }
                            cmd.startsWith("RCPT TO:") -> { to += line.substringAfter(':').trim('<', '>', ' '); say("250 ok") }
                            cmd == "DATA" -> {
                                say("354 go on")
                                val data = generateSequence { input.readLine() }.takeWhile { it != "." }.joinToString("\n")
                                received.add(Mail(from, to.toList(), data))
                                say("250 queued")
                            }
                            cmd == "QUIT" -> { say("221 bye"); break }
                            else -> say("502 not here")
                        }
                    }
                }
            }
        }
    }

    /** The next mail received, waiting up to 10 s. */
    fun next(): Mail = checkNotNull(received.poll(10, TimeUnit.SECONDS)) { "no mail arrived" }

    override fun close() {
        listOf("host", "port", "from").forEach { System.clearProperty("velromex.mail.$it") }
        server.close()
    }
}
