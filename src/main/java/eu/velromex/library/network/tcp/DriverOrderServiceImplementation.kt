/*
 * Turns each driver order, session and keepalive action into a JSON request over the injected
 * TcpService and exposes the reply as an RxJava stream. Every method follows one pattern:
 * serialize the DTO with a new Gson, hand the text to sendRequest, usually pass the reply through
 * checkForError, then either parse it into a response DTO or drop it with ignoreElement so the
 * caller sees only completion or failure. Requests that pass listenForResponse = false also pass
 * checkForEmpty = false, so an empty reply counts as success. No state is kept between calls
 * beyond tcpService.
 */
package eu.velromex.library.network.tcp

import com.google.gson.Gson

import eu.velromex.library.network.dto.keepalive.FetchPendingMessageDto
import eu.velromex.library.network.dto.keepalive.FetchPendingMessageResponseDto
import eu.velromex.library.network.dto.keepalive.FetchRuntimeParamsDto
import eu.velromex.library.network.dto.keepalive.FetchRuntimeParamsResponseDto
import eu.velromex.library.network.dto.keepalive.SensorDataDto
import eu.velromex.library.network.dto.order.AcceptOrderDto
import eu.velromex.library.network.dto.order.CancelOrderDto
import eu.velromex.library.network.dto.order.OrderMilestoneDto
import eu.velromex.library.network.dto.order.OrderMilestoneResponseDto
import eu.velromex.library.network.dto.order.OrderReviewDto
import eu.velromex.library.network.dto.order.ProSessionPauseDto
import eu.velromex.library.network.dto.order.ProSessionResumeDto
import eu.velromex.library.network.dto.order.ProSessionStartDto
import eu.velromex.library.network.dto.order.ProSessionStopDto
import eu.velromex.library.network.dto.order.ResumeOrderDto
import eu.velromex.library.network.dto.order.SubscribeToAirportDto
import eu.velromex.library.network.dto.order.TextMessageSendDto
import eu.velromex.library.network.dto.order.TripFareDto

/**
 * Transport, retry and error detection all live in tcpService; each method here only chooses the
 * DTO, the response type and whether a reply is awaited.
 */
internal class DriverOrderServiceImplementation(private val tcpService: TcpService) : DriverOrderService {

    /**
     * Fetch runtime params
     * @param frpDto : @see [FetchRuntimeParamsDto]
     * @return sensor data upload period from [FetchRuntimeParamsResponseDto]
     */
    override fun fetchRuntimeParams(frpDto: FetchRuntimeParamsDto) = Gson().run {
        tcpService.sendRequest(toJson(frpDto))
            .map { jsonString ->
                tcpService.checkForError(jsonString)
                // checkForError runs first, so a reply with an "error" key fails the stream with
                // the parsed GenericException before Gson maps it. Only periodUploadSensorData
                // reaches the caller.
                fromJson(jsonString, FetchRuntimeParamsResponseDto::class.java).periodUploadSensorData
            }
    }

    /**
     * Fetch pending messages
     * @param fpmDto : @see [FetchPendingMessageDto]
     * @return @see [FetchPendingMessageResponseDto]
     */
    override fun fetchPendingMessages(fpmDto: FetchPendingMessageDto) = Gson().run {
        tcpService.sendRequest(toJson(fpmDto))
            .map { jsonString ->
                tcpService.checkForError(jsonString)
                // The whole response DTO is returned, unlike fetchRuntimeParams, which passes on
                // only one field.
                fromJson(jsonString, FetchPendingMessageResponseDto::class.java)
            }
    }

    /**
     * Trigger resume driver order
     * @param roDto : @see [ResumeOrderDto]
     */
    override fun triggerResumeOrder(roDto: ResumeOrderDto) = Gson().run {
        // The map yields Unit and exists only to run checkForError; ignoreElement then turns the
        // Single into a Completable that completes on an accepted reply and errors otherwise.
        tcpService.sendRequest(toJson(roDto))
            .map { jsonString ->
                tcpService.checkForError(jsonString)
            }
            .ignoreElement()
    }

    /**
     * Accept driver order
     * @param acceptOrderDto : @see [AcceptOrderDto]
     */
    override fun acceptOrder(acceptOrderDto: AcceptOrderDto) = Gson().run {
        // Same awaited-reply shape as triggerResumeOrder, so a server error reply arrives as
        // onError of the returned Completable.
        tcpService.sendRequest(toJson(acceptOrderDto))
            .map { jsonString ->
                tcpService.checkForError(jsonString)
            }
            .ignoreElement()
    }

    /**
     * Cancel driver order
     * @param cancelOrderDto : @see [CancelOrderDto]
     */
    override fun cancelOrder(cancelOrderDto: CancelOrderDto) = Gson().run {
        // Sent without waiting for a reply; checkForEmpty = false lets an empty string pass, while
        // a non-empty reply is still parsed and checked for an "error" key.
        tcpService.sendRequest(toJson(cancelOrderDto), listenForResponse = false)
            .map { jsonString ->
                tcpService.checkForError(jsonString, checkForEmpty = false)
            }
            .ignoreElement()
    }

    /**
     * Send order milestone
     * @param orderMilestoneDto : @see [OrderMilestoneDto]
     * @return @see [OrderMilestoneResponseDto]
     */
    override fun sendOrderMilestone(orderMilestoneDto: OrderMilestoneDto) = Gson().run {
        tcpService.sendRequest(toJson(orderMilestoneDto))
            .map { jsonString ->
                tcpService.checkForError(jsonString)
                // Milestone callers get the parsed server answer rather than bare completion.
                fromJson(jsonString, OrderMilestoneResponseDto::class.java)
            }
    }

    /**
     * Send order review
     * @param orderReviewDto : @see [OrderReviewDto]
     */
    override fun reviewOrder(orderReviewDto: OrderReviewDto) = Gson().run {
        // Same fire-and-forget shape as cancelOrder.
        tcpService.sendRequest(toJson(orderReviewDto), listenForResponse = false)
            .map { jsonString ->
                tcpService.checkForError(jsonString, checkForEmpty = false)
            }
            .ignoreElement()
    }

    /**
     * Update trip fare
     */
    override fun updateTripFare(tripFareDto: TripFareDto) = Gson().run {
        tcpService.sendRequest(toJson(tripFareDto), listenForResponse = false)
            .map { jsonString ->
                tcpService.checkForError(jsonString, checkForEmpty = false)
            }
            .ignoreElement()
    }

    /**
     * Send chat message
     */
    override fun sendChatMessage(textMessageSendDto: TextMessageSendDto) = Gson().run {
        tcpService
            .sendRequest(toJson(textMessageSendDto), listenForResponse = false)
            .map { jsonString ->
                tcpService.checkForError(jsonString, checkForEmpty = false)
            }
            .ignoreElement()
    }

    /**
     * Upload sensor data
     */
    override fun uploadSensorData(sensorDataDto: SensorDataDto) = Gson().run {
        // Unlike the other fire-and-forget calls there is no checkForError step, so any reply text
        // is ignored, even one with an "error" key; only sendRequest failures reach the caller.
        tcpService
            .sendRequest(toJson(sensorDataDto), listenForResponse = false)
            .ignoreElement()
    }

    /**
     * Subscribe to airport
     */
    override fun subscribeToAirport(staDto: SubscribeToAirportDto) = Gson().run {
        // This method and the four pro session methods below await a reply and signal only
        // completion or the error it carried.
        tcpService.sendRequest(toJson(staDto))
            .map { jsonString ->
                tcpService.checkForError(jsonString)
            }
            .ignoreElement()
    }

    /**
     * Pro session start
     */
    override fun proSessionStart(pssDto: ProSessionStartDto) = Gson().run {
        tcpService.sendRequest(toJson(pssDto))
            .map { jsonString ->
                tcpService.checkForError(jsonString)
            }
            .ignoreElement()
    }

    /**
     * Pro session pause
     */
    override fun proSessionPause(pspDto: ProSessionPauseDto) = Gson().run {
        tcpService.sendRequest(toJson(pspDto))
            .map { jsonString ->
                tcpService.checkForError(jsonString)
            }
            .ignoreElement()
    }

    /**
     * Pro session resume
     */
    override fun proSessionResume(psrDto: ProSessionResumeDto) = Gson().run {
        tcpService.sendRequest(toJson(psrDto))
            .map { jsonString ->
                tcpService.checkForError(jsonString)
            }
            .ignoreElement()
    }

    /**
     * Pro session stop
     */
    override fun proSessionStop(pssDto: ProSessionStopDto) = Gson().run {
        tcpService.sendRequest(toJson(pssDto))
            .map { jsonString ->
                tcpService.checkForError(jsonString)
            }
            .ignoreElement()
    }
}
