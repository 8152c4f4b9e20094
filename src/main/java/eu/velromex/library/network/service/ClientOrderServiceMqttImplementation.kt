/*
 * Sends a client's order requests over MQTT and turns the replies into typed results. Every
 * request method follows the same path: it serializes a DTO with Gson, sends it with
 * mqttService.sendSyncRequest using the DTO's userId as the client id and its action, passes the
 * reply string through checkForError, and then either parses it into a response class or drops it.
 * The listen methods subscribe to topics and parse each incoming message into a Gson JsonElement.
 * The methods share no mutable state, and no call has to come before another.
 */
package eu.velromex.library.network.service

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import eu.velromex.library.di.VelroMexConfig
import eu.velromex.library.network.dto.history.OrderHistoryItemDto
import eu.velromex.library.network.dto.history.OrderHistoryRequestDto
import eu.velromex.library.network.dto.history.OrderHistoryResponseDto
import eu.velromex.library.network.dto.keepalive.FetchCanceledOrdersDto
import eu.velromex.library.network.dto.keepalive.FetchCanceledOrdersResponseDto
import eu.velromex.library.network.dto.keepalive.FetchDriversNearbyDto
import eu.velromex.library.network.dto.keepalive.FetchDriversNearbyResponseDto
import eu.velromex.library.network.dto.keepalive.FetchOrderStatusDto
import eu.velromex.library.network.dto.keepalive.FetchOrderStatusResponseDto
import eu.velromex.library.network.dto.keepalive.ReleaseDriverNearbyDto
import eu.velromex.library.network.dto.keepalive.SensorDataDto
import eu.velromex.library.network.dto.order.AcceptDriverDto
import eu.velromex.library.network.dto.order.CancelOrderDto
import eu.velromex.library.network.dto.order.FetchRealTimeDriverEtaDto
import eu.velromex.library.network.dto.order.MatrixEtaDto
import eu.velromex.library.network.dto.order.OrderRequestDto
import eu.velromex.library.network.dto.order.OrderRequestResponseDto
import eu.velromex.library.network.dto.order.OrderReviewDto
import eu.velromex.library.network.dto.order.OrderWayPointsDto
import eu.velromex.library.network.dto.order.OrderWayPointsResponseDto
import eu.velromex.library.network.dto.order.TextMessageSendDto
import eu.velromex.library.network.dto.order.WayPointDto
import eu.velromex.library.network.mqtt.MqttService
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import java.util.concurrent.atomic.AtomicBoolean

/**
 *  Implementation for the Client Order MQTT service
 */
class ClientOrderServiceMqttImplementation constructor(private val mqttService: MqttService, private val velroMexConfig: VelroMexConfig) :
    ClientOrderService {

    /**
     * Builds a new flag set to false on every call, so no state is shared between callers and a
     * change made to one returned flag is not seen by the next caller.
     */
    override fun getRequestInProgress(): AtomicBoolean {
        return AtomicBoolean(false)
    }

    override fun sendOrderRequest(orderRequestDto: OrderRequestDto): Single<OrderRequestResponseDto> {
        val gson = Gson()

        // The reply string is parsed only after checkForError has run on it. If checkForError
        // throws, the Single fails with that exception before Gson is reached.
        return mqttService.sendSyncRequest(
            orderRequestDto.userId.toString(),
            orderRequestDto.action,
            gson.toJson(orderRequestDto)
        ).map {
            mqttService.checkForError(it)

            gson.fromJson(it, OrderRequestResponseDto::class.java)
        }
    }

    override fun sendOrderAcceptDriver(acceptDriverDto: AcceptDriverDto): Completable {
        val gson = Gson()

        return mqttService.sendSyncRequest(
            acceptDriverDto.userId.toString(),
            acceptDriverDto.action,
            gson.toJson(acceptDriverDto)
        ).map {
            // Passes false as the second argument, unlike the typed fetches. The reply is then
            // discarded by ignoreElement, so the Completable only reports whether the exchange
            // finished or failed.
            mqttService.checkForError(it, false)
        }.ignoreElement()
    }

    override fun sendOrderCancel(cancelOrderDto: CancelOrderDto): Completable {
        val gson = Gson()

        return mqttService.sendSyncRequest(
            cancelOrderDto.userId.toString(),
            cancelOrderDto.action,
            gson.toJson(cancelOrderDto)
        ).map {
            mqttService.checkForError(it, false)
        }.ignoreElement()
    }

    override fun listenForOrderStatus(userId: Long): Flowable<JsonElement> {
        // The trailing # is the MQTT multi-level wildcard, so for userId 42 the subscription
        // "42/evt/#" matches every topic under "42/evt/". An exception thrown in this map ends the
        // Flowable with onError, so one bad message stops all further events.
        return mqttService.listen(userId.toString(), "$userId/evt/#").map {
            mqttService.checkForError(it)
            JsonParser.parseString(it)
        }
    }

    override fun fetchOrderStatus(fosDto: FetchOrderStatusDto): Single<FetchOrderStatusResponseDto> {
        val gson = Gson()

        return mqttService.sendSyncRequest(
            fosDto.userId.toString(),
            fosDto.action,
            gson.toJson(fosDto)
        ).map {
            mqttService.checkForError(it)

            gson.fromJson(it, FetchOrderStatusResponseDto::class.java)
        }
    }

    override fun observeCoreDisconnect(userId: Long): Flowable<JsonElement> {
        // Subscribes to a fixed topic prefix that does not depend on userId. The userId is still
        // passed as the first argument to listen.
        return mqttService.listen(userId.toString(), "0000000000/evt/#").map {
            mqttService.checkForError(it)
            JsonParser.parseString(it)
        }
    }

    override fun fetchCanceledOrders(fcoDto: FetchCanceledOrdersDto): Single<FetchCanceledOrdersResponseDto> {
        val gson = Gson()

        // The named argument retry = false is passed here. The other request methods either leave
        // retry at its default or pass false as a fourth positional argument.
        return mqttService.sendSyncRequest(
            fcoDto.userId.toString(),
            fcoDto.action,
            gson.toJson(fcoDto),
            retry = false
        ).map {
            mqttService.checkForError(it)

            gson.fromJson(it, FetchCanceledOrdersResponseDto::class.java)
        }
    }

    override fun sendChatMessage(textMessageSendDto: TextMessageSendDto): Completable {
        val gson = Gson()

        // Passes false as the fourth positional argument to sendSyncRequest, as reviewOrder,
        // releaseDriverNearby and uploadSensorData also do.
        return mqttService.sendSyncRequest(
            textMessageSendDto.userId.toString(),
            textMessageSendDto.action,
            gson.toJson(textMessageSendDto),
            false
        ).map {
            mqttService.checkForError(it, false)
        }.ignoreElement()
    }

    override fun reviewOrder(orderReviewDto: OrderReviewDto): Completable {
        val gson = Gson()

        return mqttService.sendSyncRequest(
            orderReviewDto.userId.toString(),
            orderReviewDto.action,
            gson.toJson(orderReviewDto),
            false
        ).map {
            mqttService.checkForError(it, false)
        }.ignoreElement()
    }

    override fun fetchOrderHistory(orderHistoryRequestDto: OrderHistoryRequestDto): Single<List<OrderHistoryItemDto>> {
        val gson = Gson()

        return mqttService.sendSyncRequest(
            orderHistoryRequestDto.userId.toString(),
            orderHistoryRequestDto.action,
            gson.toJson(orderHistoryRequestDto)
        ).map {
            mqttService.checkForError(it)
            // Only the orderHistory list from the response wrapper is emitted, and the rest of
            // OrderHistoryResponseDto is discarded.
            gson.fromJson(it, OrderHistoryResponseDto::class.java).orderHistory
        }
    }

    override fun fetchOrderWayPoints(orderWayPointsDto: OrderWayPointsDto): Single<List<WayPointDto>> {
        val gson = Gson()

        return mqttService.sendSyncRequest(
            orderWayPointsDto.userId.toString(),
            orderWayPointsDto.action,
            gson.toJson(orderWayPointsDto)
        ).map {
            mqttService.checkForError(it)
            // Unwraps OrderWayPointsResponseDto and emits just its wayPoints list.
            gson.fromJson(it, OrderWayPointsResponseDto::class.java).wayPoints
        }
    }

    override fun fetchDriverEta(frtdEtaDto: FetchRealTimeDriverEtaDto): Single<MatrixEtaDto> {
        val gson = Gson()

        return mqttService.sendSyncRequest(
            frtdEtaDto.userId.toString(),
            frtdEtaDto.action,
            gson.toJson(frtdEtaDto)
        ).map {
            mqttService.checkForError(it)
            // Deserializes the reply directly into MatrixEtaDto, so the requested DTO type and the
            // returned DTO type differ.
            gson.fromJson(it, MatrixEtaDto::class.java)
        }
    }

    override fun fetchDriversNearby(fdnDto: FetchDriversNearbyDto): Single<FetchDriversNearbyResponseDto> {
        val gson = Gson()

        return mqttService.sendSyncRequest(
            fdnDto.userId.toString(),
            fdnDto.action,
            gson.toJson(fdnDto)
        ).map {
            mqttService.checkForError(it)

            gson.fromJson(it, FetchDriversNearbyResponseDto::class.java)
        }
    }

    override fun releaseDriverNearby(rdnDto: ReleaseDriverNearbyDto): Completable {
        val gson = Gson()

        return mqttService.sendSyncRequest(
            rdnDto.userId.toString(),
            rdnDto.action,
            gson.toJson(rdnDto),
            false
        ).map {
            mqttService.checkForError(it, false)
        }.ignoreElement()
    }

    /**
     * Sends the sensor payload without expecting data back. Any non-error reply completes the
     * Completable.
     */
    override fun uploadSensorData(sensorDataDto: SensorDataDto): Completable {
        val gson = Gson()

        return mqttService.sendSyncRequest(
            sensorDataDto.userId.toString(),
            sensorDataDto.action,
            gson.toJson(sensorDataDto),
            false
        ).map {
            mqttService.checkForError(it, false)
        }.ignoreElement()
    }

    override fun listenForPrintEvents(userId: Long): Flowable<JsonElement> {
        // Subscribes to one exact topic with no wildcard, so only messages published to
        // "<userId>/evtnr/winnerDriverReport" arrive here. JsonParser.parseString throws on
        // malformed JSON, which also ends the stream.
        return mqttService.listen(userId.toString(), "$userId/evtnr/winnerDriverReport").map {
            mqttService.checkForError(it)
            JsonParser.parseString(it)
        }
    }
}
