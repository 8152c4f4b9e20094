/*
 * Emits an interval "turned on" upload status carrying the current upload interval, then collects
 * the ticker flow, suspending until it ends while the shared per-tick, error and completion
 * handlers run.
 */
package eu.velromex.library.system.logging

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach

internal suspend inline fun startIntervalUploading(interval: Flow<LoggingManager.TickerStatus>) {

    LoggingManager._uploadStatus.emit(LoggingManager.UploadStatus.Interval.TurnedOn(LoggingManager.uploadInterval))

    interval.onEach(startIntervalUploadingOnEach)
        .catch(startIntervalUploadingCatch)
        .onCompletion(startIntervalUploadingCompletion)
        .collect()
}
