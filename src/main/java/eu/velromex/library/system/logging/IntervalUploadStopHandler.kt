package eu.velromex.library.system.logging

import kotlinx.coroutines.flow.FlowCollector

/**
 * Handler for the case a cycle flow is cancelled with a certain reason.
 */
internal suspend fun intervalUploadStopHandler(pfc: FlowCollector<LoggingManager.TickerStatus>, ex: Throwable?) {
    // Any message starting with "stop" counts as a deliberate stop. A null cause counts as an
    // error.
    if (ex?.message?.startsWith("stop") == true) {
        if (ex.message != "stop_silent") {
            // Report it unless a silent stop was requested.
            LoggingManager._uploadStatus.emit(LoggingManager.UploadStatus.Interval.TurnedOff())
        }
        return
    } else {
        LoggingManager._uploadStatus.emit(LoggingManager.UploadStatus.Interval.Exception(ex?.message))
        // Periodic upload is switched off only on the error path.
        LoggingManager.periodicUpload = false
    }
}
