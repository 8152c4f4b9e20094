/*
 * Appends log lines to a text file in a "logs" folder under the app's files directory. Each line
 * goes through a shared flow, and one IO coroutine drains that flow into an append-mode stream.
 * While the file is being set up, handed to an upload or cleared, lines are held in an in-memory
 * queue instead. When buffering stops, the held lines are replayed into the flow. Construction
 * starts the collector, turns buffering on, then opens or creates the file. A fresh file gets a
 * header whose first line records its creation time, which later decides whether the file is more
 * than a day old.
 */
package eu.velromex.library.system.logging.printer

import android.net.Uri
import android.os.Build
import android.util.Log
import androidx.core.net.toUri
import eu.velromex.library.di.VelroMexLibrary
import eu.velromex.library.system.logging.util.ZipManager
import eu.velromex.library.utils.ServerTime
import eu.velromex.library.utils.SystemUtils
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.OutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference
import kotlin.time.Duration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onSubscription
import timber.log.Timber

/**
 * Subclasses provide the scope that bounds the collector and the upload timer, and may override
 * the two open hooks below.
 */
abstract class FilePrinter protected constructor(lifecycleScope: CoroutineScope) : BasePrinter(lifecycleScope) {
    /**
     * Holds lines, already ending in a newline, while tempBuffering is true; it is cleared when
     * buffering starts and again after a dump.
     */
    private val tempBuffer = ConcurrentLinkedQueue<String>()
    private var tempBuffering = AtomicBoolean(false)
    /**
     * Assigned by the first setOrInitializeLogFile call and swapped in place after that; reading
     * it before that call throws.
     */
    private lateinit var logsFile: AtomicReference<File>
    /**
     * Append-mode stream over the current file, replaced by every setOrInitializeLogFile call.
     */
    private var fileWriter: OutputStream? = null
    private var uploadBlockJob: Job? = null
    internal val linesFromLastMemoryCheck = AtomicInteger()
    /**
     * With no replay, a line emitted while nothing is subscribed is lost. With 1024 extra slots
     * and DROP_OLDEST, tryEmit never suspends, and a collector more than 1024 lines behind loses
     * the oldest ones.
     */
    private var logsQueue = MutableSharedFlow<String>(extraBufferCapacity = 1024, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    /**
     * The collector subscribes first so that lines replayed by the dump inside createOrGetLogsFile
     * have a subscriber. Buffering starts before the file exists so that early lines wait in
     * memory.
     */
    init {
        try {
            collectAndWriteLogs()
            startTempBuffering()
            createOrGetLogsFile()
        } catch (fileNotFound: FileNotFoundException) {
            Timber.e("[$TAG] There was a problem accessing the log file.")
        }
    }

    open fun onFileExpire(oldFile: File, reason: DeleteReasons) {
        Timber.d("[$TAG] Fired onFileExpire for ${oldFile.name}, reason: $reason")
    }

    /**
     * A file created 25 hours ago is 90,000,000 ms old, which is more than 86,400,000, so it
     * counts as old. A header that throws while being read gives 0, so that file also counts as
     * old.
     */
    open fun isExistingFileOld(existingFile: File): Boolean {
        val creationTimeStamp = getCreationTimeStamp(existingFile)
        return (System.currentTimeMillis() - creationTimeStamp) > 24 * 60 * 60 * 1000// assume that more than a day is too old
    }

    fun printLine(line: String) {
        print("$line\n")
    }

    /**
     * Routing depends only on the flag at the moment of the call: held lines wait in memory, and
     * all other lines go straight to the flow.
     */
    private fun print(log: String) {
        runCatching {
            if (tempBuffering.get()) {
                tempBuffer.add(log)
            } else {
                logsQueue.tryEmit(log)
            }
        }.onFailure {
            Log.e(TAG, "There was a problem writing into ${logsFile.get().name}")
        }
    }

    internal fun collectAndWriteLogs() {
        runCatching {
            // UNDISPATCHED runs the body up to collect's first suspension before launch returns,
            // so the flow already has its subscriber when init continues.
            lifecycleScope.plus(Dispatchers.IO).launch(start = CoroutineStart.UNDISPATCHED) {
                logsQueue
                    .onSubscription {
                    }.onEach { log ->
                        runCatching {
                            writeLogToFile(log)
                        }
                    }.catch { throwable ->
                        Timber.e(throwable, "[$TAG] There was a problem on collecting logs from API")
                    }.collect()
            }
        }.onFailure {
            // Reached only if launching itself throws; failures inside the flow are handled by
            // catch above.
            Timber.e("[$TAG] There was a problem while collecting logs! Relaunch!")
            collectAndWriteLogs()// TODO what if we fail? Sadly we will loose some logs, but at least we'll keep collecting
        }
    }

    internal fun writeLogToFile(log: String) {
        // Writes the String's UTF-8 bytes straight to the stream; a null writer throws here, and
        // the collector's runCatching absorbs it.
        fileWriter!!.write(log.toByteArray())
    }

    /**
     * Get the logs.txt as [Uri]. If [compress] is true, it will zip the file internally and return the zipped version of the logs.
     */
    fun getLogsFileUriForUpload(compress: Boolean = false): Uri {
        // Flushing puts everything written so far into the file before it is handed out. Buffering
        // then keeps new lines out of it; no timer is set here, so they are held until clearLogs
        // or another call ends buffering.
        fileWriter?.flush()
        startTempBuffering()
        return if (compress) {
            generateZipFrom(logsFile.get()).toUri()
        } else logsFile.get().toUri()
    }

    /**
     * Get an old cached file as [Uri].
     * It will return a zipped version of this file if [compress] is true.
     */
    fun getCachedLogsFileUri(compress: Boolean = false): Uri? {
        // This copy exists only after cacheLogFile has been called.
        val cacheFile = getLogsFile(CACHE_FILE_NAME)
        if (cacheFile.exists()) {
            return if (compress) {
                generateZipFrom(cacheFile).toUri()
            } else cacheFile.toUri()
        }
        return null
    }

    private fun generateZipFrom(source: File, targetZipFile: String = FILE_ZIP_NAME): File {
        val zipFile = getLogsFile(targetZipFile)
        ZipManager.zip(arrayOf(source.path), zipFile.path)
        return zipFile
    }

    /**
     * File.delete returns false for a missing file instead of throwing, so onFailure runs only if
     * building the path or deleting throws.
     */
    private fun deleteZipFileIfAny() {
        runCatching {
            val zipFile = getLogsFile(FILE_ZIP_NAME)
            zipFile.delete()
        }.onFailure {
            Timber.e("Tried to delete $FILE_ZIP_NAME but it doesn't exist. Skip..")
        }.onSuccess {
            Timber.i("File $FILE_ZIP_NAME deleted!")
        }
    }

    fun deleteCachedLogs() {
        getLogsFile(CACHE_FILE_NAME).delete()
        deleteZipFileIfAny()
    }

    /**
     * The writer is flushed and closed before the file is deleted. Buffering holds lines during
     * the swap. createOrGetLogsFile then finds no file, creates one, writes the header and the
     * held lines, and ends buffering.
     */
    fun clearLogs() {
        fileWriter?.flush()
        fileWriter?.close()
        startTempBuffering()
        logsFile.get().delete()
        deleteZipFileIfAny()
        Timber.d("[$TAG] $FILE_NAME has been deleted!")
        createOrGetLogsFile()
    }

    fun cacheLogFile(): Uri {
        val cacheFile = getLogsFile(CACHE_FILE_NAME)
        // copy for cache but do not delete the original because it's being used to write the new logs
        logsFile.get().copyTo(cacheFile, overwrite = true)

        Timber.d("[$TAG] ${logsFile.get().name} has been copied into a new file: ${cacheFile.name}")
        return cacheFile.toUri()
    }

    /**
     * Readies the log file to be handed to an upload: what was written is flushed, and new lines
     * wait in memory instead of going into the file. clearLogs ends the wait once the upload is
     * done; if nothing ends it, the held lines are written out after [buffer].
     */
    fun startForUploadBlocked(buffer: Duration) {
        fileWriter?.flush()
        startTempBuffering()
        // Cancelling the earlier timer restarts the wait. For example, a 30 s call followed 10 s
        // later by another 30 s call holds lines until the 40 s mark.
        uploadBlockJob?.cancel()
        uploadBlockJob = lifecycleScope.launch {
            delay(buffer)
            dumpAndStopBuffering()
        }
    }

    /**
     * compareAndSet lets only one caller dump. Because the flag is already false, printLine and
     * print here go to the flow. With a header and held lines "a\n" and "b\n", the file receives
     * the header plus a blank line, "Buffered lines while log file was busy: 2", "Buffered: a" and
     * "Buffered: b".
     */
    private fun dumpAndStopBuffering(prependText: String? = null) {
        Timber.i("[$TAG] Temp buffering: $tempBuffering")
        if (tempBuffering.compareAndSet(true, false)) {
            runCatching {
                prependText?.let {
                    printLine(prependText)
                    Timber.i("[$TAG] Got a prependText to write... ${prependText.length} chars")
                }

                if (tempBuffer.size > 0) {
                    printLine("Buffered lines while log file was busy: ${tempBuffer.size}")
                    // Iterates a snapshot array, so the queue can still be modified while the
                    // lines are replayed.
                    tempBuffer.toTypedArray().forEach {
                        print("Buffered: $it")
                    }
                }
            }.onSuccess {
                Timber.d("[$TAG] Local buffer has been dumped.")
            }.onFailure {
                Timber.e("[$TAG] Couldn't dump the local buffer.")
            }

            tempBuffer.clear()
        }
    }

    private fun populateNewFile() {
        dumpAndStopBuffering(fileHeader)
        Timber.d("[$TAG] File header has been written to the new file")
    }

    /**
     * The queue is cleared only on the false-to-true switch, so a second call while buffering is
     * already on keeps the held lines.
     */
    private fun startTempBuffering() {
        if (tempBuffering.compareAndSet(false, true)) {
            tempBuffer.clear()
            Timber.d("[$TAG] Start temp buffering while log file is busy.")
        }
    }

    private fun getLogsFile(fileName: String = FILE_NAME): File {
        // Both directories are created on every call if absent; mkdir's result is ignored.
        val folder = File(VelroMexLibrary.context.filesDir.apply { mkdir() }, FOLDER_NAME).apply { mkdir() }
        return File(folder, fileName)
    }

    /**
     * Deletes the file log contents if its size is too big (more than 25% of system's usable storage).
     */
    internal fun checkSystemAvailableStorage() {
        runCatching {
            val availableStorageBytes = SystemUtils.getInternalUsableMemory(VelroMexLibrary.context)
            val fileToCompare = logsFile.get()
            val logFileBytes = fileToCompare.length()
            val logFileMb = String.format("%.2f", SystemUtils.bytesToMegabytes(logFileBytes))
            val logSizeLimitMb = String.format("%.2f", SystemUtils.bytesToMegabytes((availableStorageBytes * MAX_ALLOWED_STORAGE_AS_RATIO).toLong()))
            Timber.d("[$TAG] LogFileSize: $logFileMb Mb. System free memory: $logSizeLimitMb Mb.")
            if (logFileBytes >= availableStorageBytes * MAX_ALLOWED_STORAGE_AS_RATIO) {
                Timber.d("[$TAG] Mark ${fileToCompare.name} to be deleted because it is pretty big (exceeded MAX_ALLOWED_LOG_FILE_SIZE)...")
                onFileExpire(fileToCompare, DeleteReasons.STORAGE_EXCEEDED)
                clearLogs()
            }
        }.onFailure {
            Timber.e("[$TAG] Error while checking if system has available storage for file logging.")
        }
    }

    private fun createOrGetLogsFile() {
        runCatching {
            var file = getLogsFile()
            // The writer is opened before the age check. An old file is handed to onFileExpire and
            // then deleted, so the check below recreates it with a header. A file that is not old
            // is kept, and held lines are appended without a header.
            if (file.exists()) {
                // Let's prepare the file writer with this already created file
                setOrInitializeLogFile(file)

                Timber.d("[$TAG] Checking logs file age...")
                if (isExistingFileOld(file)) {
                    onFileExpire(file, DeleteReasons.TOO_OLD)
                    Timber.d("[$TAG] Log file deleted because was too old.")
                    file.delete()
                } else {
                    // Setup the new file writer with this file and dumps the buffer to the file
                    setOrInitializeLogFile(file)
                    dumpAndStopBuffering()
                    Timber.d("[$TAG] Log file is not old. Will keep.")
                }
            }

            // Also covers an empty file, so every file written through this path starts with the
            // header.
            if (!file.exists() || file.length() == 0L) {
                file.createNewFile()
                setOrInitializeLogFile(file)
                Timber.d("[$TAG] Fresh log file ${file.name} has been created.")
                // New file has been generated, dump the buffer and write also the default header to the file
                populateNewFile()
            }
        }.onFailure {
            Timber.e(it, "[$TAG] ${it.message ?: ""}")
        }
    }

    /**
     * Reads only the first line, strips the header prefix and parses the rest with TIME_FORMATTER.
     * An empty file, a missing header or unparseable text throws and yields 0.
     */
    private fun getCreationTimeStamp(file: File): Long = file.bufferedReader().use {
        try {
            val beginning = it
                .readLine()// get first line, where the creation timestamp is located
                .removePrefix("# Created on: ")
                .trim()

            TIME_FORMATTER.parse(beginning)?.time ?: ServerTime.currentTimeMillis().also {
                Timber.d("[$TAG] Couldn't get creation timestamp!! Assuming that file was created right now...")
            }
        } catch (throwable: Throwable) {
            Timber.e(throwable, "[$TAG] ${throwable.message ?: ""}")
            0L
        }
    }

    /**
     * Built fresh on each read. From API 28 the version uses longVersionCode; earlier versions use
     * versionCode. The timestamp uses the same formatter that getCreationTimeStamp parses with.
     */
    private val fileHeader: String
        get() {
            val context = VelroMexLibrary.context
            val packageName = context.packageName
            val packageInfo = context.packageManager.getPackageInfo(packageName, 0)
            val version = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
                "${packageInfo.versionName} (${packageInfo.longVersionCode})"
            else
                "${packageInfo.versionName} (${packageInfo.versionCode})"

            val timeStamp = TIME_FORMATTER.format(Date())

            return FILE_HEADER_TEMPLATE
                .replace("{creation_time}", timeStamp)
                .replace("{app_version}", version)
                .replace("{bundle_id}", packageName)
                .replace("{os_version}", Build.VERSION.RELEASE)
                .replace("{phone_model}", "${Build.MANUFACTURER} ${Build.MODEL}")
        }

    private fun setOrInitializeLogFile(file: File) {
        if (!this::logsFile.isInitialized) logsFile = AtomicReference(file) else logsFile.set(file)
        // Append mode keeps the existing contents when an older file is reopened.
        fileWriter = FileOutputStream(file, true)
    }

    companion object {
        private const val TAG = "LOGGING_INTERNAL"

        /**
         * The first line must keep its prefix and position, because getCreationTimeStamp reads the
         * creation time back from it.
         */
        private const val FILE_HEADER_TEMPLATE = "# Created on: {creation_time}\n" +
            "# Organization: VelroMex\n" +
            "# Platform: android\n" +
            "# OS Version: {os_version}\n" +
            "# Device: {phone_model}\n" +
            "# Bundle Identifier: {bundle_id}\n" +
            "# App Version: {app_version}\n"

        private const val FOLDER_NAME = "logs"
        private const val FILE_NAME = "logs.txt"
        private const val FILE_ZIP_NAME = "logs.zip"

        private const val CACHE_FILE_NAME = "logs_old_copy.txt"

        /**
         * Fraction of usable internal storage that the log file may reach before
         * checkSystemAvailableStorage clears it.
         */
        private const val MAX_ALLOWED_STORAGE_AS_RATIO = 0.25

        private const val STORAGE_CHECK_THRESHOLD = 64 * 64

        /**
         * Parses in the device's default time zone, the same zone used when the header is written.
         */
        private val TIME_FORMATTER = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)

        /**
         * Passed to onFileExpire to tell subclasses why a file is being discarded.
         */
        enum class DeleteReasons {
            TOO_OLD,
            STORAGE_EXCEEDED,
            UPLOAD_FAILED,
        }
    }
}
