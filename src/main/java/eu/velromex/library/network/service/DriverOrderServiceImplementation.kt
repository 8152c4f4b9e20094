/*
 * Serializes each request DTO to JSON with a new Gson, sends it through the injected TcpService,
 * and maps the reply back. Most request methods share one pipeline: sendRequest returns a Single,
 * checkForError is called inside map on the raw reply with the DTO's action, and then the reply is
 * either parsed into a response DTO with the same Gson or dropped with ignoreElement, so the
 * caller gets a Completable. Because the check runs inside map, any exception it throws reaches
 * the subscriber as onError and parsing is skipped. The only shared state is the static
 * TcpService.inProgress flag, and the three stream methods make no network call.
 */
package eu.velromex.library.network.service

import android.annotation.SuppressLint
import com.google.gson.Gson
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
import eu.velromex.library.network.dto.session.ProSessionStartReceiveDto
import eu.velromex.library.network.dto.session.ProSessionStartSendDto
import eu.velromex.library.network.dto.session.ProSessionStatsReceiveDto
import eu.velromex.library.network.dto.session.ProSessionStatsSendDto
import eu.velromex.library.network.dto.session.ProSessionStopDto
import eu.velromex.library.network.tcp.TcpService
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Holds no state of its own; every request goes through tcpService, so concurrency, timeouts and
 * retries are whatever TcpService provides.
 */
class DriverOrderServiceImplementation(private val tcpService: TcpService) : DriverOrderService {

    /**
     * Returns the static flag on TcpService, not a per-instance value, so every instance of this
     * class and any other TcpService user see and change the same AtomicBoolean.
     */
    override fun getRequestInProgress(): AtomicBoolean {
        return TcpService.inProgress
    }

    /**
     * Flowable.never() emits nothing and never completes or errors, so subscribers wait
     * indefinitely; nothing is requested over tcpService and userId is not used.
     */
    override fun fetchPendingMessages(userId: Int): Flowable<JsonElement> {
        return Flowable.never()
    }

    /**
     * Completes at once without sending anything, so it has no effect on the stream returned by
     * fetchPendingMessages.
     */
    override fun stopFetchPendingMessages(userId: Int): Completable {
        return Completable.complete()
    }

    /**
     * Like fetchPendingMessages, this stream never signals, so no disconnect is reported through
     * it.
     */
    override fun observeCoreDisconnect(userId: Int): Flowable<JsonElement> {
        return Flowable.never()
    }

    @SuppressLint("CheckResult")
    override fun fetchPendingMessagesSync(fpmDto: FetchPendingMessageDto): Single<FetchPendingMessageResponseDto> {
        val gson = Gson()
        val data = gson.toJson(fpmDto)

        return tcpService
                .sendRequest(data)
                .map {
                    // Runs before fromJson, so a reply the check rejects is never deserialized; a
                    // throw here becomes the Single's error.
                    tcpService.checkForError(it, fpmDto.action)
                    gson.fromJson(it, FetchPendingMessageResponseDto::class.java)
                }
    }

    /**
     * Same pipeline as fetchPendingMessagesSync, but it passes timeout = 10000 to sendRequest,
     * whereas every other call here uses sendRequest's default timeout.
     */
    @SuppressLint("CheckResult")
    override fun triggerResumeOrder(roDto: ResumeOrderDto): Single<ResumeOrderResponseDto> {
        val gson = Gson()
        val data = gson.toJson(roDto)

        return tcpService
                .sendRequest(data, timeout = 10000)
                .map {
                    tcpService.checkForError(it, roDto.action)
                    gson.fromJson(it, ResumeOrderResponseDto::class.java)
                }
    }

    @SuppressLint("CheckResult")
    override fun acceptOrder(acceptOrderDto: AcceptOrderDto): Completable {
        val gson = Gson()
        val data = gson.toJson(acceptOrderDto)

        return tcpService
                .sendRequest(data)
                .map {
                    tcpService.checkForError(it, acceptOrderDto.action)
                }.ignoreElement()
    }

    @SuppressLint("CheckResult")
    override fun cancelOrder(cancelOrderDto: CancelOrderDto): Completable {

        val gson = Gson()
        val data = gson.toJson(cancelOrderDto)

        return tcpService
                .sendRequest(data)
                .map {
                    tcpService.checkForError(it, cancelOrderDto.action)
                }.ignoreElement()

    }

    @SuppressLint("CheckResult")
    override fun sendOrderMilestone(orderMilestoneDto: OrderMilestoneDto): Single<OrderMilestoneResponseDto> {
        val gson = Gson()
        val data = gson.toJson(orderMilestoneDto)

        return tcpService
                .sendRequest(data)
                .map {
                    tcpService.checkForError(it, orderMilestoneDto.action)
                    gson.fromJson(it, OrderMilestoneResponseDto::class.java)
                }
    }

    @SuppressLint("CheckResult")
    override fun reviewOrder(orderReviewDto: OrderReviewDto): Completable {
        val gson = Gson()
        val data = gson.toJson(orderReviewDto)

        return tcpService.sendRequest(data)
                .map {
                    tcpService.checkForError(it, orderReviewDto.action)
                }.ignoreElement()
    }

    @SuppressLint("CheckResult")
    override fun updateTripFare(tripFareDto: TripFareDto): Completable {
        val gson = Gson()
        val data = gson.toJson(tripFareDto)

        return tcpService.sendRequest(data)
                .map {
                    tcpService.checkForError(it, tripFareDto.action)
                }.ignoreElement()
    }

    @SuppressLint("CheckResult")
    override fun sendChatMessage(textMessageSendDto: TextMessageSendDto): Completable {
        val gson = Gson()
        val data = gson.toJson(textMessageSendDto)
        return tcpService.sendRequest(data, false)
                .map {
                    tcpService.checkForError(it, textMessageSendDto.action, false)
                }.ignoreElement()
    }

    @SuppressLint("CheckResult")
    override fun uploadSensorData(sensorDataDto: SensorDataDto): Completable {
        val gson = Gson()
        val data = gson.toJson(sensorDataDto)
        return tcpService.sendRequest(data).ignoreElement()
    }

    @SuppressLint("CheckResult")
    override fun uploadSensorDataMatch(sensorDataDto: SensorDataDto): Single<SensorDataDto> {
        val gson = Gson()
        val data = gson.toJson(sensorDataDto)

        return tcpService.sendRequest(data).map {
            tcpService.checkForError(it, sensorDataDto.action)
            gson.fromJson(it, SensorDataDto::class.java)
        }
    }

    @SuppressLint("CheckResult")
    override fun getRoute(routeDto: RouteRequestDto): Single<RouteResponseDto> {
        val gson = Gson()
        val data = gson.toJson(routeDto)

        return tcpService.sendRequest(data).map {
            tcpService.checkForError(it, routeDto.action)
            gson.fromJson(it, RouteResponseDto::class.java)
        }
    }

    @SuppressLint("CheckResult")
    override fun getRouteEquinox(routeDto: RouteRequestEquinoxDto): Single<RouteResponseDto> {
        val gson = Gson()
        // The empty apply block returns routeDto unchanged, so the JSON is the same as
        // gson.toJson(routeDto).
        val data = gson.toJson(routeDto.apply { })

        return tcpService.sendRequest(data).map {
            tcpService.checkForError(it, routeDto.action)
            gson.fromJson(it, RouteResponseDto::class.java)
        }
    }

    @SuppressLint("CheckResult")
    override fun subscribeToAirport(staDto: SubscribeToAirportDto): Completable {

        val gson = Gson()
        val data = gson.toJson(staDto)

        return tcpService.sendRequest(data)
                .map {
                    tcpService.checkForError(it, staDto.action)
                }.ignoreElement()
    }

    /**
     * Event logging uses the same false flag as sendChatMessage for both the send and the check.
     */
    @SuppressLint("CheckResult")
    override fun logRequestEvent(lreDto: LogRequestEventDto): Completable {
        val gson = Gson()
        val data = gson.toJson(lreDto)
        return tcpService.sendRequest(data, false)
                .map {
                    tcpService.checkForError(it, lreDto.action, false)
                }.ignoreElement()
    }

    @SuppressLint("CheckResult")
    override fun proSessionStart(pssDto: ProSessionStartSendDto): Single<Int> {
        val gson = Gson()
        val data = gson.toJson(pssDto)
        return tcpService.sendRequest(data)
                .map {
                    tcpService.checkForError(it, pssDto.action)
                    val pss = gson.fromJson(it, ProSessionStartReceiveDto::class.java)
                    return@map pss.sessionId
                }
    }

    @SuppressLint("CheckResult")
    override fun proSessionPause(pspDto: ProSessionPauseDto): Completable {
        val gson = Gson()
        val data = gson.toJson(pspDto)
        return tcpService.sendRequest(data)
                .map {
                    tcpService.checkForError(it, pspDto.action)
                }.ignoreElement()
    }

    @SuppressLint("CheckResult")
    override fun proSessionResume(psrDto: ProSessionResumeDto): Completable {
        val gson = Gson()
        val data = gson.toJson(psrDto)
        return tcpService.sendRequest(data)
                .map {
                    tcpService.checkForError(it, psrDto.action)
                }.ignoreElement()
    }

    @SuppressLint("CheckResult")
    override fun proSessionStop(pssDto: ProSessionStopDto): Completable {
        val gson = Gson()
        val data = gson.toJson(pssDto)
        return tcpService.sendRequest(data)
                .map {
                    tcpService.checkForError(it, pssDto.action)
                }.ignoreElement()
    }

    @SuppressLint("CheckResult")
    override fun proSessionStats(pssDto: ProSessionStatsSendDto): Single<ProSessionStatsReceiveDto> {
        val gson = Gson()
        val data = gson.toJson(pssDto)
        return tcpService
                .sendRequest(data)
                .map {
                    tcpService.checkForError(it, pssDto.action)
                    return@map gson.fromJson(it, ProSessionStatsReceiveDto::class.java)
                }
    }

    /**
     * This is the only call here that names the retry parameter, setting it to false; the reply is
     * still checked before the Completable completes.
     */
    override fun uploadEquinoxTrip(uetDto: UploadEquinoxTripDto): Completable {
        val gson = Gson()
        val data = gson.toJson(uetDto)
        return tcpService.sendRequest(data, retry = false)
                .map {
                    tcpService.checkForError(it, uetDto.action)
                }.ignoreElement()
    }

    /**
     * Same check-and-discard pipeline as the other Completable methods, with osdrDto.action as the
     * action for the error check.
     */
    override fun setOrderDistanceRange(osdrDto: OrderSetDistanceRangeDto): Completable {
        val gson = Gson()
        val data = gson.toJson(osdrDto)
        return tcpService.sendRequest(data)
                .map {
                    tcpService.checkForError(it, osdrDto.action)
                }.ignoreElement()
    }
}
