/*
 * Implements the driver order service over MQTT by delegating every operation to the injected
 * MqttService. Request methods build a Gson, serialize their DTO to JSON and call sendSyncRequest
 * with a user or driver id string, the DTO's action and that JSON. In all but uploadSensorData,
 * the reply then goes through checkForError before it is either parsed into a response type or
 * dropped to yield a Completable. Two streaming methods subscribe to topic patterns and turn each
 * message into a JsonElement, and stopFetchPendingMessages disconnects by user id.
 */
package eu.velromex.library.network.service

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonParser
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
import eu.velromex.library.network.mqtt.MqttService
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The only field is mqttService; each request method creates its own Gson, so no serializer state
 * is shared between calls. If checkForError throws inside a map block, RxJava turns the exception
 * into an onError, so fromJson never runs on that reply.
 */
class DriverOrderServiceMqttImplementation(private val mqttService: MqttService) : DriverOrderService {

    // Requests are not tracked over MQTT; a fresh, unset flag is returned on every call.
    override fun getRequestInProgress(): AtomicBoolean {
        // Because a new instance is returned on each call, a caller that sets it affects no other
        // caller.
        return AtomicBoolean(false)
    }

    override fun fetchPendingMessages(userId: Int): Flowable<JsonElement> {
        // The first argument is the user id as a string, and the topic filter ends in the MQTT
        // multi-level wildcard; for userId 42 the filter is "42/evt/#", which matches every topic
        // below "42/evt".
        return mqttService.listen(userId.toString(), "$userId/evt/#")
            .map{m ->
                mqttService.checkForError(m)
                // A malformed message makes JsonParser throw, and an exception in map ends the
                // whole Flowable, so later messages are not delivered to that subscriber.
                JsonParser.parseString(m)
            }
    }

    override fun stopFetchPendingMessages(userId: Int): Completable {
        // Passes the same userId string that fetchPendingMessages and observeCoreDisconnect give
        // as their first argument to listen.
        return mqttService.disconnect(userId.toString())
    }

    override fun observeCoreDisconnect(userId: Int): Flowable<JsonElement> {
        // Uses the caller's userId string as the first argument, but the topic filter is a fixed
        // prefix that does not depend on the user.
        return mqttService.listen(userId.toString(), "0000000000/evt/#")
            .map{m ->
                mqttService.checkForError(m)
                JsonParser.parseString(m)
            }
    }

    /**
     * One-shot counterpart of fetchPendingMessages: one request goes out and one reply is parsed,
     * instead of a stream of messages.
     */
    override fun fetchPendingMessagesSync(fpmDto: FetchPendingMessageDto): Single<FetchPendingMessageResponseDto> {
        val gson = Gson()
        return mqttService.sendSyncRequest(fpmDto.userId.toString(), fpmDto.action, gson.toJson(fpmDto))
            .map{m ->
                mqttService.checkForError(m)
                // Gson matches JSON keys to field names, ignores unknown keys and leaves absent
                // fields at whatever it assigns by default, which can be null even for Kotlin
                // non-null properties.
                gson.fromJson(m, FetchPendingMessageResponseDto::class.java)
            }
    }

    override fun triggerResumeOrder(roDto: ResumeOrderDto): Single<ResumeOrderResponseDto> {
        val gson = Gson()
        return mqttService.sendSyncRequest(roDto.userId.toString(), roDto.action, gson.toJson(roDto))
            .map{m ->
                mqttService.checkForError(m)
                gson.fromJson(m, ResumeOrderResponseDto::class.java)
            }
    }

    override fun acceptOrder(acceptOrderDto: AcceptOrderDto): Completable {
        val gson = Gson()
        // The map keeps checkForError only for its possible exception; ignoreElement then drops
        // the mapped value, so subscribers see only completion or the error.
        return mqttService.sendSyncRequest(acceptOrderDto.userId.toString(), acceptOrderDto.action, gson.toJson(acceptOrderDto))
            .map{m ->
                mqttService.checkForError(m)
            }.ignoreElement()
    }

    override fun cancelOrder(cancelOrderDto: CancelOrderDto): Completable {
        val gson = Gson()
        return mqttService.sendSyncRequest(cancelOrderDto.userId.toString(), cancelOrderDto.action, gson.toJson(cancelOrderDto))
            .map{m ->
                mqttService.checkForError(m)
            }.ignoreElement()
    }

    /**
     * Same flow as triggerResumeOrder, but the reply is parsed as OrderMilestoneResponseDto.
     */
    override fun sendOrderMilestone(orderMilestoneDto: OrderMilestoneDto): Single<OrderMilestoneResponseDto> {
        val gson = Gson()
        return mqttService.sendSyncRequest(orderMilestoneDto.userId.toString(), orderMilestoneDto.action, gson.toJson(orderMilestoneDto))
            .map{m ->
                mqttService.checkForError(m)
                gson.fromJson(m, OrderMilestoneResponseDto::class.java)
            }
    }

    override fun reviewOrder(orderReviewDto: OrderReviewDto): Completable {
        val gson = Gson()
        return mqttService.sendSyncRequest(orderReviewDto.userId.toString(), orderReviewDto.action, gson.toJson(orderReviewDto))
            .map{m ->
                mqttService.checkForError(m)
            }.ignoreElement()
    }

    override fun updateTripFare(tripFareDto: TripFareDto): Completable {
        val gson = Gson()
        return mqttService.sendSyncRequest(tripFareDto.userId.toString(), tripFareDto.action, gson.toJson(tripFareDto))
            .map{m ->
                mqttService.checkForError(m)
            }.ignoreElement()
    }

    override fun sendChatMessage(textMessageSendDto: TextMessageSendDto): Completable {
        val gson = Gson()
        // Passes false both to sendSyncRequest and to checkForError, whereas most methods here
        // leave those parameters at their defaults.
        return mqttService.sendSyncRequest(textMessageSendDto.userId.toString(), textMessageSendDto.action, gson.toJson(textMessageSendDto), false)
            .map{m ->
                mqttService.checkForError(m, false)
            }.ignoreElement()
    }

    override fun uploadSensorData(sensorDataDto: SensorDataDto): Completable {
        val gson = Gson()
        // There is no checkForError here: the reply is discarded by ignoreElement without
        // inspection, so only a failure from sendSyncRequest itself reaches the subscriber. The
        // key is driverId rather than userId.
        return mqttService.sendSyncRequest(sensorDataDto.driverId.toString(), sensorDataDto.action, gson.toJson(sensorDataDto), false)
            .ignoreElement()
    }

    override fun uploadSensorDataMatch(sensorDataDto: SensorDataDto): Single<SensorDataDto> {
        val gson = Gson()
        // Sends the same DTO type as uploadSensorData but passes true, checks the reply and parses
        // it back into a SensorDataDto.
        return mqttService.sendSyncRequest(sensorDataDto.driverId.toString(), sensorDataDto.action, gson.toJson(sensorDataDto), true)
            .map{m ->
                mqttService.checkForError(m)
                gson.fromJson(m, SensorDataDto::class.java)
            }
    }

    override fun getRoute(routeDto: RouteRequestDto): Single<RouteResponseDto>{
        val gson = Gson()
        // Keyed by driverId, as with the sensor uploads, with the flag explicitly true.
        return mqttService.sendSyncRequest(routeDto.driverId.toString(), routeDto.action, gson.toJson(routeDto), true)
            .map{m ->
                mqttService.checkForError(m)
                gson.fromJson(m, RouteResponseDto::class.java)
            }
    }

    override fun getRouteEquinox(routeDto: RouteRequestEquinoxDto): Single<RouteResponseDto> {
        val gson = Gson()
        // Unlike getRoute, driverId is passed as is, with no toString call.
        return mqttService.sendSyncRequest(routeDto.driverId, routeDto.action, gson.toJson(routeDto), true)
            .map{m ->
                mqttService.checkForError(m)
                gson.fromJson(m, RouteResponseDto::class.java)
            }
    }

    override fun subscribeToAirport(staDto: SubscribeToAirportDto): Completable {
        val gson = Gson()
        // Only completion or failure is reported; any content of the reply is discarded after the
        // check.
        return mqttService.sendSyncRequest(staDto.userId.toString(), staDto.action, gson.toJson(staDto))
            .map{m ->
                mqttService.checkForError(m)
            }.ignoreElement()
    }

    override fun logRequestEvent(lreDto: LogRequestEventDto): Completable {
        val gson = Gson()
        // Uses the same pair of false arguments as sendChatMessage, for both the send and the
        // error check.
        return mqttService.sendSyncRequest(lreDto.userId.toString(), lreDto.action, gson.toJson(lreDto), false)
            .map{m ->
                mqttService.checkForError(m, false)
            }.ignoreElement()
    }

    override fun proSessionStart(pssDto: ProSessionStartSendDto): Single<Int> {
        val gson = Gson()
        return mqttService.sendSyncRequest(pssDto.userId.toString(), pssDto.action, gson.toJson(pssDto))
            .map{m ->
                mqttService.checkForError(m)
                // Only sessionId is taken from the parsed reply; every other field of
                // ProSessionStartReceiveDto is discarded.
                gson.fromJson(m, ProSessionStartReceiveDto::class.java).sessionId
            }
    }

    override fun proSessionPause(pspDto: ProSessionPauseDto): Completable {
        val gson = Gson()
        // Pause, resume and stop share one shape: send the DTO, check the reply and complete
        // without a value.
        return mqttService.sendSyncRequest(pspDto.userId.toString(), pspDto.action, gson.toJson(pspDto))
            .map{m ->
                mqttService.checkForError(m)
            }.ignoreElement()
    }

    override fun proSessionResume(psrDto: ProSessionResumeDto): Completable {
        val gson = Gson()
        return mqttService.sendSyncRequest(psrDto.userId.toString(), psrDto.action, gson.toJson(psrDto))
            .map{m ->
                mqttService.checkForError(m)
            }.ignoreElement()
    }

    override fun proSessionStop(pssDto: ProSessionStopDto): Completable {
        val gson = Gson()
        return mqttService.sendSyncRequest(pssDto.userId.toString(), pssDto.action, gson.toJson(pssDto))
            .map{m ->
                mqttService.checkForError(m)
            }.ignoreElement()
    }

    override fun proSessionStats(pssDto: ProSessionStatsSendDto): Single<ProSessionStatsReceiveDto> {
        val gson = Gson()
        // The only session call that returns the full parsed reply to the caller.
        return mqttService.sendSyncRequest(pssDto.userId.toString(), pssDto.action, gson.toJson(pssDto))
            .map{m ->
                mqttService.checkForError(m)
                gson.fromJson(m, ProSessionStatsReceiveDto::class.java)
            }
    }

    override fun uploadEquinoxTrip(uetDto: UploadEquinoxTripDto): Completable {
        val gson = Gson()
        // Only the last flag is overridden; the others keep their defaults.
        return mqttService.sendSyncRequest(uetDto.userId.toString(), uetDto.action, gson.toJson(uetDto), retry = false)
            .map{m ->
                mqttService.checkForError(m)
            }.ignoreElement()
    }

    override fun setOrderDistanceRange(osdrDto: OrderSetDistanceRangeDto): Completable {
        val gson = Gson()
        // Follows the same send, check and discard flow as the other Completable methods; the
        // range values travel only inside the serialized DTO.
        return mqttService.sendSyncRequest(osdrDto.userId.toString(), osdrDto.action, gson.toJson(osdrDto))
            .map{m ->
                mqttService.checkForError(m)
            }.ignoreElement()
    }
}
