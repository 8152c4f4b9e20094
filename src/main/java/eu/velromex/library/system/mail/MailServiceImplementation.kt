/*
 * Turns one sendMail call into a complete SMTP exchange on an IO-scheduler thread, started only
 * when the Completable is subscribed. sendMail resolves its settings through setting() and builds
 * the message text with message(). It then drives SmtpSession, whose expect() both reads
 * multi-line replies and checks their codes. STARTTLS swaps the session's socket, reader and
 * writer, so every exchange after the upgrade runs over TLS. Any unexpected reply, timeout or
 * closed connection becomes an exception that errors the Completable.
 */
package eu.velromex.library.system.mail

import android.content.pm.PackageManager
import android.util.Base64
import eu.velromex.library.di.VelroMexConfig
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.io.OutputStream
import java.net.InetSocketAddress
import java.net.Socket
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLPeerUnverifiedException
import javax.net.ssl.SSLSocket
import javax.net.ssl.SSLSocketFactory

/**
 * Sends mail over SMTP. The server and account are read from configuration (JVM system property,
 * then environment variable, then the application's manifest meta-data):
 * velromex.mail.host, velromex.mail.port (default 587; 465 means TLS from the start),
 * velromex.mail.username, velromex.mail.password and velromex.mail.from (default: the username).
 * Without a host the mail fails with [IllegalStateException]. STARTTLS is used when the server
 * offers it; AUTH LOGIN when a username is set, only over TLS.
 */
class MailServiceImplementation(private val velroMexConfig: VelroMexConfig) : MailService {

    companion object {
        private const val PREFIX = "velromex.mail."
        /**
         * This bounds both the connect and each blocking read of a reply line.
         */
        private const val TIMEOUT_MS = 15000
        private const val IMPLICIT_TLS_PORT = 465
    }

    override fun sendMail(subject: String, body: String, recipients: String): Completable =
        Completable.fromAction {
            // Settings are read inside fromAction. Each subscription therefore sees the
            // configuration as it is at that moment, and a missing host errors the Completable.
            val host = setting("host") ?: throw IllegalStateException("No mail server configured ($PREFIX" + "host)")
            // A port that is not a number falls back to 587 as if it were unset. For example,
            // "abc" gives 587.
            val port = setting("port")?.toIntOrNull() ?: 587
            val username = setting("username")
            val password = setting("password").orEmpty()
            val from = setting("from") ?: username ?: throw IllegalStateException("No sender configured ($PREFIX" + "from)")
            val to = recipients.split(",", ";").map { it.trim() }.filter { it.isNotEmpty() }
            if (to.isEmpty()) throw IllegalArgumentException("No recipient")

            // use closes the socket whether the exchange succeeds or throws.
            SmtpSession.open(host, port, port == IMPLICIT_TLS_PORT).use { smtp ->
                smtp.expect(220)
                // expect(220) above consumed the greeting, so this EHLO reads its own reply.
                var features = smtp.ehlo()
                if (!smtp.secure && features.any { it.uppercase().startsWith("STARTTLS") }) {
                    smtp.command("STARTTLS", 220)
                    smtp.startTls(host, port)
                    // EHLO is repeated because the server's extension list can differ over TLS,
                    // and the AUTH check below reads this second list.
                    features = smtp.ehlo()
                }
                // Login is skipped when no username is set or the server lists no AUTH extension.
                if (username != null && features.any { it.uppercase().startsWith("AUTH") }) {
                    if (!smtp.secure) throw IOException("Mail server offers no TLS; the password is not sent in the clear")
                    // AUTH LOGIN sends the username and the password as separate base64 lines.
                    // Each must get 334, and the last must get 235.
                    smtp.command("AUTH LOGIN", 334)
                    smtp.command(base64(username), 334)
                    smtp.command(base64(password), 235)
                }
                smtp.command("MAIL FROM:<$from>", 250)
                // 251 is also accepted per recipient. Any other code aborts the send, so one
                // rejected address fails the whole mail.
                to.forEach { smtp.command("RCPT TO:<$it>", 250, 251) }
                smtp.command("DATA", 354)
                smtp.data(message(from, to, subject, body))
                // QUIT must be answered with 221. Another answer errors the Completable even
                // though the 250 after DATA already accepted the mail.
                smtp.command("QUIT", 221)
            }
        }.subscribeOn(Schedulers.io())

    private fun message(from: String, to: List<String>, subject: String, body: String): String {
        // Locale.US keeps day and month names in English regardless of the device language.
        val date = SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss Z", Locale.US).format(Date())
        // The subject becomes an RFC 2047 encoded word so non-ASCII text survives. For example,
        // "Hi" becomes =?UTF-8?B?SGk=?=.
        val encodedSubject = "=?UTF-8?B?${base64(subject)}?="
        // Headers end in CRLF and a blank line precedes the body. The body is base64 wrapped with
        // CRLF breaks, and its alphabet has no dot, so dot-stuffing never alters it.
        return "Date: $date\r\n" +
            "From: <$from>\r\n" +
            "To: ${to.joinToString(", ") { "<$it>" }}\r\n" +
            "Subject: $encodedSubject\r\n" +
            "MIME-Version: 1.0\r\n" +
            "Content-Type: text/plain; charset=UTF-8\r\n" +
            "Content-Transfer-Encoding: base64\r\n" +
            "\r\n" +
            Base64.encodeToString(body.toByteArray(Charsets.UTF_8), Base64.CRLF)
    }

    /**
     * NO_WRAP keeps each value on one line, which the AUTH commands and the encoded subject need.
     */
    private fun base64(text: String): String = Base64.encodeToString(text.toByteArray(Charsets.UTF_8), Base64.NO_WRAP)

    private fun setting(name: String): String? {
        val key = PREFIX + name
        // The environment name is the key upper-cased with dots as underscores, so
        // velromex.mail.host becomes VELROMEX_MAIL_HOST. The blank check runs after the whole
        // chain, so a blank system property still hides the later sources.
        return (System.getProperty(key)
            ?: System.getenv(key.uppercase().replace('.', '_'))
            ?: runCatching {
                // Any failure reading the manifest meta-data counts as unset.
                val context = velroMexConfig.context
                context.packageManager
                    .getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
                    .metaData
                    ?.get(key)
                    ?.toString()
            }.getOrNull())
            ?.takeIf { it.isNotBlank() }
    }

    /**
     * One SMTP connection: commands go out as lines, replies are read up to their last line.
     */
    private class SmtpSession private constructor(private var socket: Socket) : AutoCloseable {

        companion object {
            fun open(host: String, port: Int, implicitTls: Boolean): SmtpSession {
                // The plain socket exists before the try block so it can be closed if connecting
                // or the handshake fails. On success the session takes it over.
                val plain = Socket()
                try {
                    plain.apply {
                        connect(InetSocketAddress(host, port), TIMEOUT_MS)
                        soTimeout = TIMEOUT_MS
                    }
                    val socket = if (implicitTls) {
                        // The TLS socket is layered over the connected one with autoClose true, so
                        // closing the TLS socket also closes the plain socket.
                        verified((SSLSocketFactory.getDefault() as SSLSocketFactory)
                            .createSocket(plain, host, port, true), host)
                    } else plain
                    return SmtpSession(socket)
                } catch (e: Exception) {
                    runCatching { plain.close() }
                    throw e
                }
            }

            private fun verified(socket: Socket, host: String): Socket {
                val ssl = socket as SSLSocket
                // The handshake runs here so the session exists for the check that follows. An
                // SSLSocket alone does not match the certificate against the host name.
                ssl.startHandshake()
                if (!HttpsURLConnection.getDefaultHostnameVerifier().verify(host, ssl.session)) {
                    throw SSLPeerUnverifiedException("Mail server certificate does not match $host")
                }
                return ssl
            }
        }

        /**
         * This becomes true once startTls swaps in an SSLSocket. The password guard in sendMail
         * relies on it.
         */
        val secure: Boolean get() = socket is SSLSocket

        /**
         * These are vars because startTls replaces them. Keeping the old reader would read raw TLS
         * bytes as text.
         */
        private var reader = BufferedReader(InputStreamReader(socket.getInputStream(), Charsets.UTF_8))
        private var writer: OutputStream = socket.getOutputStream()

        fun startTls(host: String, port: Int) {
            socket = verified((SSLSocketFactory.getDefault() as SSLSocketFactory)
                .createSocket(socket, host, port, true), host)
            reader = BufferedReader(InputStreamReader(socket.getInputStream(), Charsets.UTF_8))
            writer = socket.getOutputStream()
        }

        /** Sends EHLO and gives the extension lines of the reply. */
        fun ehlo(): List<String> {
            send("EHLO localhost")
            // drop(1) removes the first line of the reply, leaving one extension per entry, such
            // as "STARTTLS" or "AUTH LOGIN PLAIN".
            return expect(250).drop(1)
        }

        fun command(line: String, vararg accepted: Int): List<String> {
            send(line)
            return expect(*accepted)
        }

        /** Sends the message, dot-stuffed, and its terminating line. */
        fun data(message: String) {
            // A line that starts with a dot gets a second one, so the server does not read it as
            // the end marker. For example, ".x" is sent as "..x".
            val stuffed = message.split("\r\n").joinToString("\r\n") { if (it.startsWith(".")) ".$it" else it }
            writer.write("$stuffed\r\n.\r\n".toByteArray(Charsets.UTF_8))
            writer.flush()
            expect(250)
        }

        fun expect(vararg accepted: Int): List<String> {
            val lines = mutableListOf<String>()
            while (true) {
                val line = reader.readLine() ?: throw IOException("Mail server closed the connection")
                lines.add(if (line.length > 4) line.substring(4) else "")
                // A hyphen in the fourth position means more lines follow. For example,
                // "250-STARTTLS" then "250 OK" returns both texts and checks 250.
                if (line.length < 4 || line[3] != '-') {
                    val code = line.take(3).toIntOrNull()
                    // A reply without a numeric code fails the same way as a wrong code.
                    if (code == null || code !in accepted) throw IOException("Mail server answered: $line")
                    return lines
                }
            }
        }

        private fun send(line: String) {
            writer.write("$line\r\n".toByteArray(Charsets.UTF_8))
            writer.flush()
        }

        override fun close() {
            // Errors while closing are dropped so they do not replace the exception that ended the
            // session.
            runCatching { socket.close() }
        }
    }
}
