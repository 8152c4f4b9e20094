package eu.velromex.library.usecase.usecases

import eu.velromex.library.di.VelroMexConfig
import eu.velromex.library.network.exceptions.GenericException
import eu.velromex.library.network.exceptions.shouldThrow
import eu.velromex.library.repository.model.account.DriverModel
import eu.velromex.library.repository.model.account.LoginModel
import eu.velromex.library.repository.repos.DriverAccountRepository
import eu.velromex.library.repository.repos.DriverOrderRepository

import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject

import java.util.concurrent.TimeUnit

/**
 * Shared retry logic for driver use cases. On a failure it logs in again and resubscribes the
 * failed source.
 */
open class DriverUseCaseBaseImpl(
    private val velroMexConfig: VelroMexConfig,
    private val driverOrderRepository: DriverOrderRepository,
    private val driverAccountRepository: DriverAccountRepository
) {

    companion object {

        /**
         * With Int.MAX_VALUE as the cap, login retries in practice stop only on a
         * GenericException.
         */
        private const val MAX_RETRY_WHEN_COUNT = Int.MAX_VALUE

        /**
         * Companion subjects are shared by every instance. A PublishSubject does not replay, so
         * only subscribers already present receive an event.
         */
        @JvmStatic
        protected val driverLoggedInForMissingInstanceSubject: PublishSubject<DriverModel> =
            PublishSubject.create()

        @JvmStatic
        protected val driverLoggedOutMissingInstanceSubject: PublishSubject<Long> =
            PublishSubject.create()
    }

    /**
     * Function to handle retry when in case of authorization issue
     * Login is called again, and everything is retried
     *
     * In case there's already a login in progress, the error is passed on
     *
     */
    protected fun getRetryWhenFunction(forceRetryForTcp: Boolean = false): Function<Flowable<Throwable>, Flowable<*>> =
        Function { errorFlowable ->
            errorFlowable.flatMap {
                // Without MQTT and without forcing, the original error is passed on and no retry
                // happens.
                if (!velroMexConfig.isMqtt && !forceRetryForTcp) {
                    Flowable.error<DriverModel>(it)
                } else {
                    // Whenever there is an issue with the connection AND the mqtt flag is true
                    // OR retry is forced, try connecting again with delay of 3 seconds
                    // Only one re-login runs at a time. If one is already in progress, or
                    // shouldThrow is false, the error ends the failed stream.
                    val retry = synchronized(driverOrderRepository.loginInProgress) {
                        val loginInProgress = driverOrderRepository.loginInProgress.value!!
                        val shouldRetry = loginInProgress.not() && it.shouldThrow()
                        if (shouldRetry) {
                            driverOrderRepository.loginInProgress.onNext(true)
                        }
                        shouldRetry
                    }
                    if (retry) {
                        // The login starts 3 seconds after subscription. Its DriverModel emission
                        // is what makes the outer retryWhen resubscribe the failed source.
                        driverAccountRepository.driverLogin(LoginModel(), true)
                            .delaySubscription(3L, TimeUnit.SECONDS)
                            .doOnSubscribe {
                                // This is set on subscribe, so other streams failing meanwhile
                                // pass their errors on instead of starting a second login.
                                driverOrderRepository.loginInProgress.onNext(true)
                            }.flatMap { driverModel ->
                                Single.just(driverModel)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(Schedulers.io())
                                    .map { singleDriver ->
                                        if (velroMexConfig.isMqtt) {
                                            // STOMP is reconnected with the new driver before
                                            // listeners are told of the login.
                                            driverOrderRepository.connectToStomp(
                                                singleDriver,
                                                driverAccountRepository.getIsPro()
                                            )

                                            driverLoggedInForMissingInstanceSubject.onNext(singleDriver)
                                        }

                                        singleDriver
                                    }.subscribeOn(Schedulers.io())
                            }.doOnSuccess {
                                // This runs after every successful re-login, for both MQTT and
                                // TCP.
                                driverLoggedOutMissingInstanceSubject.onNext(it.userId ?: 0L)
                            }
                            // Login is no longer in progress once this attempt has terminated
                            .doFinally { driverOrderRepository.loginInProgress.onNext(false) }
                            .toFlowable()
                            // Retry the login after a delay growing by one second per attempt;
                            // GenericException errors and the last attempt are passed on
                            .retryWhen { errors ->
                                errors.zipWith(
                                    Flowable.range(1, MAX_RETRY_WHEN_COUNT),
                                    BiFunction<Throwable, Int, Pair<Throwable, Int>> { throwable, attempt ->
                                        Pair(throwable, attempt)
                                    }
                                ).flatMap { pair ->
                                    if (pair.second == MAX_RETRY_WHEN_COUNT) {
                                        // This is the last value of the range, so the error is
                                        // passed on.
                                        Flowable.error<Long>(pair.first)
                                    } else if (pair.first is GenericException) {
                                        // A GenericException is not retried.
                                        Flowable.error<Long>(pair.first)
                                    } else {
                                        // Attempt n waits n seconds, plus the re-applied 3-second
                                        // delaySubscription. Attempt 1 starts the login 4 s after
                                        // the failure, attempt 2 after 5 s.
                                        Flowable.timer(pair.second.toLong() * 1L, TimeUnit.SECONDS)
                                    }
                                }
                            }
                    } else {
                        Flowable.error<DriverModel>(it)
                    }
                }
            }
        }
}
