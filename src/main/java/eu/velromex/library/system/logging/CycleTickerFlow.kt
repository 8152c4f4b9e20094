package eu.velromex.library.system.logging

import kotlin.time.Duration
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Creates a finite flow of [LoggingManager.TickerStatus] in the given [tickDuration], starting with [startingTicks]
 * already elapsed ticks and lasting [totalCycles] cycles. Elapsed ticks in the current cycle trigger a
 * [LoggingManager.TickerStatus.IntermediateTick] every tick and a [LoggingManager.TickerStatus.CycleTick]
 * on the last tick of the cycle.
 */
internal fun cycleTickerFlow(tickDuration: kotlin.time.Duration, startingTicks: Int, totalCycles: Int, cycleDuration: Duration): Flow<LoggingManager.TickerStatus> = flow {
    // Resuming from startingTicks shortens only the first cycle. With a 1 min tick, 3 starting
    // ticks and a 10 min cycle, the first CycleTick comes after 7 ticks.
    var elapsedTime = tickDuration * startingTicks
    emit(LoggingManager.TickerStatus.Start())

    for (cycleNo in 0 until totalCycles) {
        delay(tickDuration) // tick timer
        while (true) {
            elapsedTime += tickDuration // tick

            // Using >= means a start at or past cycleDuration yields a CycleTick on the first
            // tick.
            if (elapsedTime >= cycleDuration) {
                emit(LoggingManager.TickerStatus.CycleTick())
                // Reset so every later cycle runs its full length.
                elapsedTime = Duration.ZERO
                break
            } else {
                emit(LoggingManager.TickerStatus.IntermediateTick(cycleDuration - elapsedTime))
                delay(tickDuration) // tick timer
            }
        }
    }
    emit(LoggingManager.TickerStatus.End())
}
