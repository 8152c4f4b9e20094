/*
 * Declares the driver order operations that callers use: location streaming, routes, pending
 * messages, the order lifecycle, pro sessions and driver settings. Streams return Flowable, calls
 * with one reply return Single, and calls with no reply return Completable. sendPickupEta and
 * setIsRooted return Unit, so there is nothing to subscribe to.
 */
package eu.velromex.library.usecase.usecases

import android.content.Context
import android.location.Location

import eu.velromex.library.repository.model.account.EquinoxTripModel
import eu.velromex.library.repository.model.navigation.v5.models.DirectionsResponse
import eu.velromex.library.repository.model.order.OrderMilestone
import eu.velromex.library.repository.model.order.OrderMilestoneResponse
import eu.velromex.library.repository.model.order.OrderToBeResumed
import eu.velromex.library.repository.model.order.PendingMessage
import eu.velromex.library.repository.model.order.RequestEvent
import eu.velromex.library.repository.model.order.RouteOptions
import eu.velromex.library.repository.model.order.SessionStats

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single

interface DriverOrderUseCase {

    fun sendLocationUpdates(context: Context): Flowable<Location>

    fun getLocationUpdates(context: Context): Flowable<Location>

    fun sendPickupEta(pickupEta: Double)

    /**
     * May return null, so callers must check the result before use.
     */
    fun getLastCachedLocation(): Location?

    fun getRoute(routeOptions: RouteOptions): Single<DirectionsResponse>

    fun getRouteEquinox(routeOptions: RouteOptions): Single<DirectionsResponse>

    fun fetchPendingMessages(): Flowable<PendingMessage>

    fun stopFetchPendingMessages(): Completable

    fun triggerResumeOrder(): Single<OrderToBeResumed>

    fun acceptOrder(requestId: Long, pickupTime: Int): Completable

    fun cancelOrder(requestId: Long, reason: String): Completable

    fun sendOrderMilestone(
        requestId: Long,
        milestone: OrderMilestone
    ): Single<OrderMilestoneResponse>

    /**
     * The empty default for comment is declared here. Overrides such as
     * DriverOrderInteractor.reviewOrder cannot redeclare it, so they inherit it when callers omit
     * the argument.
     */
    fun reviewOrder(requestId: Long, rating: Int, comment: String = ""): Completable

    fun updateTripFare(amount: Float): Completable

    fun sendChatMessage(message: String): Completable

    fun subscribeToAirport(subscribe: Boolean): Completable

    fun logRequestEvent(requestId: Int, event: RequestEvent): Completable

    /**
     * proSessionStart takes a session id and emits an Int. Pause, resume, stop and stats take no
     * argument.
     */
    fun proSessionStart(sessionId: Int): Single<Int>
    fun proSessionPause(): Completable
    fun proSessionResume(): Completable
    fun proSessionStop(): Completable
    fun proSessionStats(): Single<SessionStats>

    fun uploadEquinoxTrip(equinoxTrip: EquinoxTripModel): Completable

    fun setOrderDistanceRange(range: Int): Completable

    fun setIsRooted(isRooted: Boolean)

    fun sendGpsState(enabled: Boolean): Completable
}
