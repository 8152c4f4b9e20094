package eu.velromex.library.usecase.usecases

import eu.velromex.library.network.exceptions.GenericException

import io.reactivex.Flowable

import java.util.concurrent.TimeUnit

import kotlin.Pair

import org.reactivestreams.Publisher

// Fails on the last attempt or on a GenericException, otherwise waits as many seconds as the attempt number
internal class DriverLoginRetryDelay(private val maxCount: Int) : Any(),
    Function1<Pair<Throwable, Int>, Publisher<out Long>> {

    /**
     * Attempts are numbered from 1. With maxCount 5, attempts 1–4 wait 1–4 seconds and attempt 5
     * errors.
     */
    override fun invoke(pair: Pair<Throwable, Int>): Publisher<out Long> {
        // Only an exact match ends retrying. The attempt numbers come from a range that stops at
        // maxCount.
        return if (pair.second != maxCount) {
            if (pair.first is GenericException) {
                Flowable.error<Long>(pair.first)
            } else {
                Flowable.timer(pair.second.toLong(), TimeUnit.SECONDS)
            }
        } else {
            Flowable.error<Long>(pair.first)
        }
    }

}
