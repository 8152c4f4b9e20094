package eu.velromex.library.utils

import kotlin.math.roundToInt

object ServerTime {

    private var deltaToServerMillis = 0L

    /**
     * Adjust/synchronise device time to server time. This way server timestamps can be compared with timestamps from the device.
     */
    internal fun syncWithServerTime(serverTsInSeconds: Int) {
        // Delta is device time minus server time. Seconds are widened to Long before multiplying,
        // so the millisecond value cannot overflow Int.
        deltaToServerMillis = (System.currentTimeMillis() - serverTsInSeconds * 1000L)
    }

    private fun getTimeInMillis(): Long {
        return System.currentTimeMillis() - deltaToServerMillis
    }

    fun currentTimeMillis(): Long {
        return getTimeInMillis()
    }

    fun currentTimeSeconds(): Int {
        // Rounds to the nearest second, e.g. 1500 ms gives 2.
        return (getTimeInMillis() / 1000.0).roundToInt()
    }
}
