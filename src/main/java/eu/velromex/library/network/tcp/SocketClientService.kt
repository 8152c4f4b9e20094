/*
 * Sends one newline-terminated text message over a new TCP connection and, if asked, reads back
 * one reply line, all inside an RxJava Single that does nothing until subscribed. Each
 * subscription connects, writes, reads and closes in that order. The socket and its streams are
 * stored in shared fields, which the close step then uses. Errors from connecting, writing or
 * reading reach the subscriber through onError.
 */
package eu.velromex.library.network.tcp

import eu.velromex.library.di.VelroMexConfig
import eu.velromex.library.system.logging.Logger
import io.reactivex.Single
import java.io.BufferedReader
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.io.PrintWriter
import java.net.InetSocketAddress
import java.net.Socket
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

class SocketClientService(private val velroMexConfig: VelroMexConfig) {
    private lateinit var socket: Socket
    private lateinit var reader: BufferedReader
    private lateinit var writer: PrintWriter

    /**
     * An overrideTimeout above zero replaces the configured read timeout: for example, 0 keeps
     * readTimeout, while 3000 sets soTimeout to 3000 ms.
     */
    fun sendMessage(message: String, waitReply: Boolean = true, overrideTimeout: Int = 0): Single<String> {
        return Single.create<String> { emitter ->
            val lock = ReentrantLock()
            lock.withLock {
                try {
                    this.socket = Socket()
                    socket.reuseAddress = true
                    socket.connect(InetSocketAddress(velroMexConfig.serverAddress, velroMexConfig.tcpPort), velroMexConfig.connectTimeout)
                    socket.soTimeout = if(overrideTimeout > 0) {
                        overrideTimeout
                    } else {
                        velroMexConfig.readTimeout
                    }
                    reader = BufferedReader(InputStreamReader(socket.getInputStream()))
                    writer = PrintWriter(OutputStreamWriter(socket.getOutputStream(), "UTF-8"))

                    // Messages are newline-terminated, so embedded newlines are stripped
                    val strippedMessage = message.replace("\n", "")
                    writer.println(strippedMessage)
                    writer.flush()
                    Logger.d("Socket Message Sent: instance: ${this.hashCode()} | host: ${velroMexConfig.serverAddress} | port: ${velroMexConfig.tcpPort} | message: $strippedMessage")

                    var line: String?
                    if (waitReply) {
                        // Blocks until a whole line arrives or soTimeout runs out; a timeout
                        // throws an exception that the catch below turns into onError.
                        line = reader.readLine()
                        Logger.d("Socket Message Rcvd: instance: ${this.hashCode()} host: ${velroMexConfig.serverAddress} | port: ${velroMexConfig.tcpPort} | message: $line")
                    } else {
                        line = ""
                    }
                    // readLine returns null when the server closes without sending a line, and
                    // that case gives an empty string, the same as waitReply false.
                    emitter.onSuccess(line ?: "")
                } catch (e: Exception) {
                    Logger.e("instance: ${this.hashCode()} Socket exception: ${e.localizedMessage ?: e.message ?: e.toString()}")
                    emitter.onError(e)
                }
                // Runs after both the success and the error path, so the streams and socket opened
                // above are released either way.
                try {
                    reader.close()
                    writer.close()
                    socket.close()
                } catch (e: Exception) {
                    // Errors while closing are ignored
                }
            }
        }
    }
}
