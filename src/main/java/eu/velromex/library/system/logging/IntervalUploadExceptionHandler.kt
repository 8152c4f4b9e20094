package eu.velromex.library.system.logging

import kotlinx.coroutines.flow.FlowCollector

/**
 * Handler for unexpected exceptions that may be thrown in the interval handler and that may break it.
 */
internal suspend fun intervalUploadExceptionHandler(pfc: FlowCollector<LoggingManager.TickerStatus>, ex: Throwable) {
    // Suspending emit waits for buffer space instead of dropping the status.
    LoggingManager._uploadStatus.emit(LoggingManager.UploadStatus.Interval.Exception(ex.message))
}
