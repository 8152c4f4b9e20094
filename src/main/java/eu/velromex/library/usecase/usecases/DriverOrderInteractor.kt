/*
 * Gives callers the driver order operations by forwarding each call to DriverOrderRepository, and
 * adds the re-login retry from DriverUseCaseBaseImpl to some of them. Wrapped calls pass
 * getRetryWhenFunction() to retryWhen. On an error, a re-login starts only if MQTT is configured
 * or retry is forced, no login is already running, and the error's shouldThrow() is true. The
 * re-login waits three seconds, then the repository stream is subscribed again. In every other
 * case the error goes to the subscriber. Unwrapped calls pass errors straight through. Only the
 * location upload and pending message streams force retry whatever the transport.
 */
package eu.velromex.library.usecase.usecases

import android.content.Context
import android.location.Location

import eu.velromex.library.di.VelroMexConfig
import eu.velromex.library.di.VelroMexLibrary
import eu.velromex.library.repository.model.account.EquinoxTripModel
import eu.velromex.library.repository.model.navigation.v5.models.DirectionsResponse
import eu.velromex.library.repository.model.order.OrderMilestone
import eu.velromex.library.repository.model.order.OrderMilestoneResponse
import eu.velromex.library.repository.model.order.OrderToBeResumed
import eu.velromex.library.repository.model.order.PendingMessage
import eu.velromex.library.repository.model.order.RequestEvent
import eu.velromex.library.repository.model.order.RouteOptions
import eu.velromex.library.repository.model.order.SessionStats
import eu.velromex.library.repository.repos.DriverAccountRepository
import eu.velromex.library.repository.repos.DriverOrderRepository

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single

import javax.inject.Inject

/**
 * The same DriverOrderRepository goes to the base class, so the retry function reads and sets the
 * loginInProgress flag on the repository whose calls it wraps.
 */
open class DriverOrderInteractor @Inject constructor(
    velroMexConfig: VelroMexConfig,
    private val driverOrderRepository: DriverOrderRepository,
    driverAccountRepository: DriverAccountRepository
) : DriverUseCaseBaseImpl(velroMexConfig, driverOrderRepository, driverAccountRepository), DriverOrderUseCase {

    /**
     * Retry is forced, so with TCP configured an error still starts a re-login and resubscribes
     * the upload stream. connectToStomp still runs only when MQTT is configured.
     */
    override fun sendLocationUpdates(context: Context): Flowable<Location> =
        driverOrderRepository.sendLocationUpdates(context).retryWhen(getRetryWhenFunction(true))

    /**
     * Not retried, so an error ends this stream for the subscriber even under MQTT.
     */
    override fun getLocationUpdates(context: Context): Flowable<Location> =
        driverOrderRepository.getLocationUpdates(context)

    override fun sendPickupEta(pickupEta: Double) = driverOrderRepository.sendPickupEta(pickupEta)

    override fun getLastCachedLocation(): Location? = driverOrderRepository.getLastCachedLocation()

    /**
     * Default retry: on TCP the error passes straight to the subscriber, and on MQTT the Single is
     * subscribed again once re-login succeeds.
     */
    override fun getRoute(routeOptions: RouteOptions): Single<DirectionsResponse> =
        driverOrderRepository.getRoute(routeOptions).retryWhen(getRetryWhenFunction())

    override fun getRouteEquinox(routeOptions: RouteOptions): Single<DirectionsResponse> =
        driverOrderRepository.getRouteEquinox(routeOptions).retryWhen(getRetryWhenFunction())

    /**
     * The source is picked once, when this method is called, from VelroMexLibrary.config. Retry is
     * forced, so either source is resubscribed after a re-login.
     */
    override fun fetchPendingMessages(): Flowable<PendingMessage> =
        (if (VelroMexLibrary.config.isMqtt) driverOrderRepository.fetchPendingMessages()
        else driverOrderRepository.fetchPendingMessagesSync())
            .retryWhen(getRetryWhenFunction(true))

    override fun stopFetchPendingMessages(): Completable =
        driverOrderRepository.stopFetchPendingMessages()

    override fun triggerResumeOrder(): Single<OrderToBeResumed> =
        driverOrderRepository.triggerResumeOrder().retryWhen(getRetryWhenFunction())

    /**
     * On retry, the Completable returned by the repository is subscribed again after login, so the
     * accept request goes through it once more.
     */
    override fun acceptOrder(requestId: Long, pickupTime: Int): Completable =
        driverOrderRepository.acceptOrder(requestId, pickupTime).retryWhen(getRetryWhenFunction())

    override fun cancelOrder(requestId: Long, reason: String): Completable =
        driverOrderRepository.cancelOrder(requestId, reason).retryWhen(getRetryWhenFunction())

    /**
     * A retried milestone emits the response of the resubscribed Single, not of the failed
     * attempt.
     */
    override fun sendOrderMilestone(requestId: Long, milestone: OrderMilestone): Single<OrderMilestoneResponse> =
        driverOrderRepository.sendOrderMilestone(requestId, milestone).retryWhen(getRetryWhenFunction())

    override fun reviewOrder(requestId: Long, rating: Int, comment: String): Completable =
        driverOrderRepository.reviewOrder(requestId, rating, comment).retryWhen(getRetryWhenFunction())

    override fun updateTripFare(amount: Float): Completable =
        driverOrderRepository.updateTripFare(amount).retryWhen(getRetryWhenFunction())

    override fun sendChatMessage(message: String): Completable =
        driverOrderRepository.sendChatMessage(message).retryWhen(getRetryWhenFunction())

    /**
     * This call and every call below it return the repository result with no retry, so an
     * authorization error is not followed by a re-login.
     */
    override fun subscribeToAirport(subscribe: Boolean): Completable =
        driverOrderRepository.subscribeToAirport(subscribe)

    override fun logRequestEvent(requestId: Int, event: RequestEvent): Completable =
        driverOrderRepository.logRequestEvent(requestId, event)

    override fun proSessionStart(sessionId: Int): Single<Int> =
        driverOrderRepository.proSessionStart(sessionId)

    override fun proSessionPause(): Completable = driverOrderRepository.proSessionPause()

    override fun proSessionResume(): Completable = driverOrderRepository.proSessionResume()

    override fun proSessionStop(): Completable = driverOrderRepository.proSessionStop()

    override fun proSessionStats(): Single<SessionStats> = driverOrderRepository.proSessionStats()

    override fun uploadEquinoxTrip(equinoxTrip: EquinoxTripModel): Completable =
        driverOrderRepository.uploadEquinoxTrip(equinoxTrip)

    override fun setOrderDistanceRange(range: Int): Completable =
        driverOrderRepository.setOrderDistanceRange(range)

    /**
     * Returns whatever the repository call returns, and the interface fixes that as Unit.
     */
    override fun setIsRooted(isRooted: Boolean) =
        driverOrderRepository.setIsRooted(isRooted)

    override fun sendGpsState(enabled: Boolean): Completable =
        driverOrderRepository.sendGpsState(enabled)
}
