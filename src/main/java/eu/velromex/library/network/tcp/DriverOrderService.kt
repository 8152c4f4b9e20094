/*
 * Declares the contract for requests made during driving work: accepting, cancelling, resuming and
 * reviewing orders, reporting milestones and fares, chat, airport subscription, polling for
 * pending messages and runtime parameters, sensor uploads, and the start, resume, pause and stop
 * of a pro session. Each method takes one request object and returns an RxJava 2 Single or
 * Completable. Only three calls, milestone, pending messages and runtime parameters, return data.
 */
package eu.velromex.library.network.tcp

import eu.velromex.library.network.dto.keepalive.FetchPendingMessageDto
import eu.velromex.library.network.dto.keepalive.FetchPendingMessageResponseDto
import eu.velromex.library.network.dto.keepalive.FetchRuntimeParamsDto
import eu.velromex.library.network.dto.keepalive.SensorDataDto
import eu.velromex.library.network.dto.order.AcceptOrderDto
import eu.velromex.library.network.dto.order.CancelOrderDto
import eu.velromex.library.network.dto.order.OrderMilestoneDto
import eu.velromex.library.network.dto.order.OrderMilestoneResponseDto
import eu.velromex.library.network.dto.order.OrderReviewDto
import eu.velromex.library.network.dto.order.ResumeOrderDto
import eu.velromex.library.network.dto.order.SubscribeToAirportDto
import eu.velromex.library.network.dto.order.TextMessageSendDto
import eu.velromex.library.network.dto.order.TripFareDto
import eu.velromex.library.network.dto.session.ProSessionPauseDto
import eu.velromex.library.network.dto.session.ProSessionResumeDto
import eu.velromex.library.network.dto.session.ProSessionStartSendDto
import eu.velromex.library.network.dto.session.ProSessionStopDto

import io.reactivex.Completable
import io.reactivex.Single

interface DriverOrderService {

    fun acceptOrder(acceptOrderDto: AcceptOrderDto): Completable

    fun cancelOrder(cancelOrderDto: CancelOrderDto): Completable

    /**
     * A milestone report is the only order action here that returns a response body; accept,
     * cancel, resume and review signal just completion or failure.
     */
    fun sendOrderMilestone(orderMilestoneDto: OrderMilestoneDto): Single<OrderMilestoneResponseDto>

    fun sendChatMessage(textMessageSendDto: TextMessageSendDto): Completable

    fun subscribeToAirport(staDto: SubscribeToAirportDto): Completable

    fun fetchPendingMessages(fpmDto: FetchPendingMessageDto): Single<FetchPendingMessageResponseDto>

    /**
     * Yields a bare Int rather than a response object. The interface gives that number no unit or
     * meaning, so callers depend on the implementation for how to read it.
     */
    fun fetchRuntimeParams(frpDto: FetchRuntimeParamsDto): Single<Int>

    fun updateTripFare(tripFareDto: TripFareDto): Completable

    fun uploadSensorData(sensorDataDto: SensorDataDto): Completable

    /**
     * The four session calls each return Completable, and nothing here prevents calling them out
     * of order. If start must precede pause, resume or stop, the caller has to chain them itself.
     */
    fun proSessionStart(pssDto: ProSessionStartSendDto): Completable

    fun proSessionResume(psrDto: ProSessionResumeDto): Completable

    fun proSessionPause(pspDto: ProSessionPauseDto): Completable

    fun proSessionStop(pssDto: ProSessionStopDto): Completable

    fun reviewOrder(orderReviewDto: OrderReviewDto): Completable

    fun triggerResumeOrder(roDto: ResumeOrderDto): Completable

}
