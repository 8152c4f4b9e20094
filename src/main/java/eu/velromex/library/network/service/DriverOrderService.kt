package eu.velromex.library.network.service

import com.google.gson.JsonElement

import eu.velromex.library.network.dto.keepalive.FetchPendingMessageDto
import eu.velromex.library.network.dto.keepalive.FetchPendingMessageResponseDto
import eu.velromex.library.network.dto.keepalive.RouteRequestDto
import eu.velromex.library.network.dto.keepalive.RouteRequestEquinoxDto
import eu.velromex.library.network.dto.keepalive.RouteResponseDto
import eu.velromex.library.network.dto.keepalive.SensorDataDto
import eu.velromex.library.network.dto.order.AcceptOrderDto
import eu.velromex.library.network.dto.order.CancelOrderDto
import eu.velromex.library.network.dto.order.LogRequestEventDto
import eu.velromex.library.network.dto.order.OrderMilestoneDto
import eu.velromex.library.network.dto.order.OrderMilestoneResponseDto
import eu.velromex.library.network.dto.order.OrderReviewDto
import eu.velromex.library.network.dto.order.OrderSetDistanceRangeDto
import eu.velromex.library.network.dto.order.ResumeOrderDto
import eu.velromex.library.network.dto.order.ResumeOrderResponseDto
import eu.velromex.library.network.dto.order.SubscribeToAirportDto
import eu.velromex.library.network.dto.order.TextMessageSendDto
import eu.velromex.library.network.dto.order.TripFareDto
import eu.velromex.library.network.dto.order.UploadEquinoxTripDto
import eu.velromex.library.network.dto.session.ProSessionPauseDto
import eu.velromex.library.network.dto.session.ProSessionResumeDto
import eu.velromex.library.network.dto.session.ProSessionStartSendDto
import eu.velromex.library.network.dto.session.ProSessionStatsReceiveDto
import eu.velromex.library.network.dto.session.ProSessionStatsSendDto
import eu.velromex.library.network.dto.session.ProSessionStopDto

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single

import java.util.concurrent.atomic.AtomicBoolean

/**
 * Order calls on the driver side. fetchPendingMessagesSync is the one-shot fetch used before
 * switching to the fetchPendingMessages stream, and stopFetchPendingMessages ends that stream.
 * These methods take the user id as Int. uploadSensorData and uploadSensorDataMatch send the same
 * DTO. Only the second returns a SensorDataDto, so use it when the response is needed. getRoute
 * and getRouteEquinox take different requests but both return RouteResponseDto. proSessionStart
 * returns a Single<Int> from the server. Pause, resume, stats and stop take separate DTOs.
 */
interface DriverOrderService {

    /**
     * Driver order milestone
     */
    fun sendOrderMilestone(orderMilestoneDto: OrderMilestoneDto): Single<OrderMilestoneResponseDto>

    /**
     * Accept order (when order state is offered ONLY)
     */
    fun acceptOrder(acceptOrderDto: AcceptOrderDto): Completable

    /**
     * Cancel order
     */
    fun cancelOrder(cancelOrderDto: CancelOrderDto): Completable

    /**
     * Request route
     */
    fun getRoute(routeDto: RouteRequestDto): Single<RouteResponseDto>

    /**
     * Request Equinox route
     */
    fun getRouteEquinox(routeDto: RouteRequestEquinoxDto): Single<RouteResponseDto>

    /**
     * Sends a ResumeOrderDto and returns the server's ResumeOrderResponseDto as one value.
     */
    fun triggerResumeOrder(roDto: ResumeOrderDto): Single<ResumeOrderResponseDto>

    /**
     * Review order
     */
    fun reviewOrder(orderReviewDto: OrderReviewDto): Completable

    /**
     * Send chat message to the server
     */
    fun sendChatMessage(textMessageSendDto: TextMessageSendDto): Completable

    /**
     * Fetch orders that are accepted, not completed and not canceled
     */
    fun fetchPendingMessages(userId: Int): Flowable<JsonElement>

    /**
     * Fetch orders process before switching to async [fetchPendingMessages]
     */
    fun fetchPendingMessagesSync(fpmDto: FetchPendingMessageDto): Single<FetchPendingMessageResponseDto>

    /**
     * Stop fetch driver orders
     */
    fun stopFetchPendingMessages(userId: Int): Completable

    /**
     * Upload sensor data to server
     */
    fun uploadSensorData(sensorDataDto: SensorDataDto): Completable

    /**
     * Upload sensor data to server
     */
    fun uploadSensorDataMatch(sensorDataDto: SensorDataDto): Single<SensorDataDto>

    /**
     * Update trip fare
     */
    fun updateTripFare(tripFareDto: TripFareDto): Completable

    /**
     * Is request in progress
     */
    fun getRequestInProgress(): AtomicBoolean

    /**
     * Log request event
     */
    fun logRequestEvent(lreDto: LogRequestEventDto): Completable

    /**
     * Pro session start
     */
    fun proSessionStart(pssDto: ProSessionStartSendDto): Single<Int>

    /**
     * Pro session stats
     */
    fun proSessionStats(pssDto: ProSessionStatsSendDto): Single<ProSessionStatsReceiveDto>

    /**
     * Pro session pause
     */
    fun proSessionPause(pspDto: ProSessionPauseDto): Completable

    /**
     * Pro session resume
     */
    fun proSessionResume(psrDto: ProSessionResumeDto): Completable

    /**
     * Pro session stop
     */
    fun proSessionStop(pssDto: ProSessionStopDto): Completable

    /**
     * Subscribe to airport activity
     */
    fun subscribeToAirport(staDto: SubscribeToAirportDto): Completable

    /**
     * Set preferred distance for order offers from airport
     */
    fun setOrderDistanceRange(osdrDto: OrderSetDistanceRangeDto): Completable

    /**
     * Observe core terminated event
     */
    fun observeCoreDisconnect(userId: Int): Flowable<JsonElement>

    /**
     * Upload Equinox trip
     */
    fun uploadEquinoxTrip(uetDto: UploadEquinoxTripDto): Completable
}
