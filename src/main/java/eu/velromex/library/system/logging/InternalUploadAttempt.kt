package eu.velromex.library.system.logging

import eu.velromex.library.system.logging.printer.RemotePrinter
import kotlin.reflect.KClass
import kotlin.time.Duration
import kotlinx.coroutines.delay

/**
 * Internal upload attempt execution. Retries wait for [timeout] first, then either the cached logs file or
 * the current logs file is uploaded; any failure is passed to [errorHandler].
 */
internal suspend fun internalUploadAttempt(
    retryNo: Int,
    timeout: Duration,
    useCachedFile: Boolean,
    printer: RemotePrinter,
    publicFileName: String,
    uploadStatusType: KClass<out LoggingManager.UploadStatus>,
    errorHandler: (Throwable) -> Unit
) {
    // Only retries wait; the first attempt (retryNo 0) starts at once.
    if (retryNo > 0)
        delay(timeout)
    try {
        val fileUri = if (useCachedFile)
            // A null cached Uri is thrown so it reaches errorHandler like any other failure.
            printer.getCachedLogsFileUri(true) ?: throw Throwable("Couldn't get Uri of cached log file")
        else printer.getLogsFileUriForUpload(true)
        LoggingManager.uploadToCloud(
            uploadStartedCallback(uploadStatusType),
            uploadSucceededCallback(uploadStatusType, useCachedFile, printer),
            uploadErrorCallback(errorHandler),
            fileUri,
            publicFileName
        )
    } catch (t: Throwable) {
        // Everything thrown here, including by uploadToCloud, goes to the same handler as callback
        // errors.
        errorHandler(t)
    }
}
