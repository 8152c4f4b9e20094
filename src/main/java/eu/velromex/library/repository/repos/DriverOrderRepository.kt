/*
 * Declares the operations the driver app relies on for order traffic with the server, location
 * reporting, route requests and the root flag, almost all as RxJava types: Completable where only
 * success or failure matters, Single for one reply, and Flowable for streams of messages or
 * locations. loginInProgress is a BehaviorSubject, so each new subscriber first receives the
 * latest value held. The interface enforces no call order itself, though connectToStomp is
 * documented to follow a login.
 */
package eu.velromex.library.repository.repos

import android.content.Context
import android.location.Location

import eu.velromex.library.repository.model.account.DriverModel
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
import io.reactivex.subjects.BehaviorSubject

interface DriverOrderRepository {

    /**
     * Declared var, so the subject itself can be replaced; subscribers of an earlier instance keep
     * listening to that one and miss values sent to the new one.
     */
    var loginInProgress: BehaviorSubject<Boolean>
    //region server
    /**
     * Opens the driver's push channel for [driverModel] after a login; [isPro] selects the pro
     * driver's channel.
     */
    fun connectToStomp(driverModel: DriverModel, isPro: Boolean)
    fun fetchPendingMessages(): Flowable<PendingMessage>
    fun fetchPendingMessagesSync(): Flowable<PendingMessage>
    fun sendPickupEta(pickupEta: Double)
    fun stopFetchPendingMessages(): Completable
    fun acceptOrder(requestId: Long, pickupTime: Int): Completable
    /**
     * Unlike the other order actions, this returns the server's milestone response in a Single
     * rather than a bare Completable.
     */
    fun sendOrderMilestone(requestId: Long, milestone: OrderMilestone): Single<OrderMilestoneResponse>
    fun reviewOrder(requestId: Long, rating: Int, comment: String): Completable
    fun cancelOrder(requestId: Long, reason: String): Completable

    /**
     * Callers may omit forceLatest, which then is false; implementations must not restate this
     * default on their override.
     */
    fun sendLastKnownLocationUpdate(forceLatest: Boolean = false): Single<Location>
    /**
     * Nullable result, so callers must handle the case where no Location is available.
     */
    fun getLastCachedLocation(): Location?
    fun sendGpsState(enabled: Boolean): Completable
    fun sendLocationUpdates(context: Context): Flowable<Location>
    fun getLocationUpdatesPerTime(context: Context): Flowable<Location>
    fun getLocationUpdates(context: Context): Flowable<Location>

    fun logRequestEvent(requestId: Int, event: RequestEvent): Completable
    fun uploadEquinoxTrip(trip: EquinoxTripModel): Completable
    fun updateTripFare(amount: Float): Completable
    fun subscribeToAirport(subscribe: Boolean): Completable
    fun setOrderDistanceRange(range: Int): Completable
    fun triggerResumeOrder(): Single<OrderToBeResumed>
    fun sendChatMessage(message: String): Completable
    fun proSessionStart(sessionId: Int): Single<Int>
    fun proSessionPause(): Completable
    fun proSessionResume(): Completable
    fun proSessionStop(): Completable
    fun proSessionStats(): Single<SessionStats>
    //endregion

    //region direction API
    fun getRoute(routeOptions: RouteOptions): Single<DirectionsResponse>
    fun getRouteEquinox(routeOptions: RouteOptions): Single<DirectionsResponse>
    //endregion

    //region system
    fun setIsRooted(isRooted: Boolean)
    //endregion
}
