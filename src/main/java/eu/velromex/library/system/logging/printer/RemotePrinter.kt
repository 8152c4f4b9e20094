package eu.velromex.library.system.logging.printer

import eu.velromex.library.network.tcp.TcpService
import eu.velromex.library.system.logging.LoggingManager
import eu.velromex.library.system.logging.tree.BaseTree
import eu.velromex.library.system.logging.tree.LoggingLayer
import eu.velromex.library.utils.ServerTime
import eu.velromex.library.utils.SystemUtils
import eu.velromex.library.utils.TimeUtils
import java.io.File
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import timber.log.Timber

/**
 * A [FilePrinter] that writes all the logs to a file, which is rolled over
 * once it grows too big or gets too old.
 *
 * @param lifecycleScope the scope handed to [FilePrinter].
 */
class RemotePrinter(
    lifecycleScope: CoroutineScope
) : FilePrinter(lifecycleScope = lifecycleScope) {

    companion object {

        private const val TAG = "LOGGING_INTERNAL"

        /** Name of a log file, built from the current server time. */
        fun getPublicFileName() = TimeUtils.getInternalDateTime(ServerTime.currentTimeMillis())
    }

    /**
     * Cache failure is only logged; logFileDeletedAndCached is reported only when caching
     * succeeded.
     */
    override fun onFileExpire(oldFile: File, reason: FilePrinter.Companion.DeleteReasons) {
        // Here we know that for some reason the file needs to be cached.
        runCatching { cacheLogFile() }
            .onFailure {
                Timber.e("[$TAG] Couldn't cache the logs file. The whole file has been lost!. Reason: ${it.message}")
            }
            .onSuccess { LoggingManager.logFileDeletedAndCached(reason) }
    }

    override fun getTree(): BaseTree =
        object : BaseTree() {
            // Log.ASSERT is 7, so 8 sits above every Android priority; 0 sits below Log.VERBOSE
            // (2).
            override fun setupLayers(): Set<LoggingLayer> =
                setOf(
                    LoggingLayer.All(logLevel = 8), // above Log.ASSERT
                    LoggingLayer.Other(TcpService::class.qualifiedName!!, logLevel = 0)
                )

            override fun onLogMessage(priority: Int, tag: String?, message: String, t: Throwable?): Boolean {
                printLine(
                    line = transformLog(
                        priority = priority,
                        tag = tag,
                        message = message,
                        t = t
                    )
                )
                return false
            }
        }

    fun transformLog(priority: Int, tag: String?, message: String, t: Throwable?): String {
        // Keeps the simple class name, e.g. "eu.velromex.library.network.tcp.TcpService" becomes
        // "TcpService"; a null tag prints as "null".
        val tagOnly = tag?.substringAfterLast(".")
        val date = TimeUtils.getFullDateTime(ServerTime.currentTimeMillis())
        return "$date $tagOnly $message"
    }

    /**
     * Rolls over on size above getMegabytes(100) or when the parent's age check says so, whichever
     * holds first.
     */
    @Throws(IOException::class)
    override fun isExistingFileOld(existingFile: File): Boolean {
        // Check if the file has reached the limit size.
        return existingFile.length() > SystemUtils.getMegabytes(100) || super.isExistingFileOld(existingFile)
    }

}
