package eu.velromex.client.utils

import eu.velromex.library.system.logging.Logger

/**
 * The client's short logging calls, handed to the library's Logger so they reach the same log
 * outputs as the library's own messages.
 */
object Log {
    fun d(message: String) {
        Logger.d(message)
    }

    fun e(message: String, t: Throwable) {
        Logger.e(t, message)
    }
}
