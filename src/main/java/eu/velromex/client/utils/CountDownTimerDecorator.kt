/*
 * Lets an Android CountDownTimer be paused and resumed. Each tick records the time left, and
 * resume builds a fresh timer from that value. Subclasses receive ticks and the finish through the
 * abstract callbacks.
 */
package eu.velromex.client.utils

import android.os.CountDownTimer

abstract class CountDownTimerDecorator(
    millisInFuture: Long,
    private val countDownInterval: Long
) {

    private var mLeftMillis: Long
    private var mCountDownTimer: CountDownTimer

    init {
        mLeftMillis = millisInFuture
        mCountDownTimer = createTimer(millisInFuture, countDownInterval)
    }

    fun start() = mCountDownTimer.start()

    fun cancel() {
        mCountDownTimer.cancel()
    }

    fun pause() {
        mCountDownTimer.cancel()
    }

    fun resume() {
        // Before the first tick mLeftMillis is still the full duration; a 10000 ms timer paused
        // after a 6000 ms tick resumes for 6000 ms.
        mCountDownTimer = createTimer(mLeftMillis, countDownInterval)
        mCountDownTimer.start()
    }

    private fun createTimer(millisInFuture: Long, countDownInterval: Long): CountDownTimer =
        object : CountDownTimer(millisInFuture, countDownInterval) {
            override fun onTick(millisUntilFinished: Long) {
                mLeftMillis = millisUntilFinished
                this@CountDownTimerDecorator.onTick(millisUntilFinished)
            }

            override fun onFinish() {
                this@CountDownTimerDecorator.onFinish()
            }
        }

    abstract fun onTick(millisUntilFinished: Long)

    abstract fun onFinish()

}
