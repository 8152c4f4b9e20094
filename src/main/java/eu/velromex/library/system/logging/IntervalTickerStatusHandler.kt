/*
 * Reacts to each ticker status from the upload interval flow: it logs the start and end, adds one
 * to LoggingManager.minutesFromLastUpload on each intermediate tick, and calls
 * LoggingManager.intervalUploadTick on a cycle tick.
 */
package eu.velromex.library.system.logging

/**
 * Handles [LoggingManager.TickerStatus] emitted by the upload interval ticker.
 */
internal suspend fun intervalTickerStatusHandler(status: LoggingManager.TickerStatus) {
    when (status) {
        is LoggingManager.TickerStatus.End -> {
            Logger.e("End of interval flow")
        }
        is LoggingManager.TickerStatus.CycleTick -> {
            Logger.e("Upload interval fired. Notify listeners...")
            // Only a cycle tick reaches this call.
            LoggingManager.intervalUploadTick()
        }
        is LoggingManager.TickerStatus.Start -> {
            // continue from where we left while disabled
            Logger.e("Start internal counter. Resuming from ${LoggingManager.minutesFromLastUpload} minutes.")
        }
        is LoggingManager.TickerStatus.IntermediateTick -> {
            // Adds one per intermediate tick, whatever the tick duration is; a cycle tick adds
            // nothing here.
            LoggingManager.minutesFromLastUpload += 1
            Logger.e("Upload tick. Minutes from last update: ${LoggingManager.minutesFromLastUpload}. Minutes remaining to next upload: ${status.timeToNextCycle}")
        }
    }
}
