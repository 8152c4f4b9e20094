/*
 * Sends client order calls over the shared TcpService. Each call turns a request DTO into JSON
 * with a fresh Gson and passes it to sendRequest. The reply goes to checkForError with that DTO's
 * action before anything else. Calls that return a Single then parse the same reply into a
 * response type. Calls that return a Completable discard the reply with ignoreElement. Three
 * listener methods emit nothing. The in-progress flag lives on TcpService, not on this class, so
 * every caller sees the same value.
 */
package eu.velromex.library.network.service

import com.google.gson.Gson
import com.google.gson.JsonElement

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
import eu.velromex.library.network.tcp.TcpService

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single

import java.util.concurrent.atomic.AtomicBoolean

/**
 * Holds no mutable state of its own, so methods can be called in any order. Each call builds its
 * own Gson and its own reactive chain from the injected TcpService.
 */
internal class ClientOrderServiceImplementation(
    val tcpService: TcpService, private val velroMexConfig: VelroMexConfig
) : ClientOrderService {

    /**
     * Returns TcpService's flag rather than one kept per instance, so a caller that sets or clears
     * it changes what every other user of TcpService observes.
     */
    override fun getRequestInProgress(): AtomicBoolean {
        return TcpService.inProgress
    }

    /**
     * Nothing is sent until the returned Single is subscribed. checkForError sees the raw reply,
     * keyed by orderRequestDto.action, and only after it returns is the reply parsed into
     * OrderRequestResponseDto. Retry is left at sendRequest's default.
     */
    override fun sendOrderRequest(orderRequestDto: OrderRequestDto): Single<OrderRequestResponseDto> {
        val gson = Gson()
        return tcpService.sendRequest(gson.toJson(orderRequestDto)).map {
            tcpService.checkForError(it, orderRequestDto.action)
            gson.fromJson(it, OrderRequestResponseDto::class.java)
        }
    }

    /**
     * The third checkForError argument is false here, unlike sendOrderRequest. The checked value
     * is dropped by ignoreElement, so the caller only learns whether the send and the check
     * finished or failed.
     */
    override fun sendOrderAcceptDriver(acceptDriverDto: AcceptDriverDto): Completable {
        val gson = Gson()
        return tcpService.sendRequest(gson.toJson(acceptDriverDto))
            .map {
                tcpService.checkForError(it, acceptDriverDto.action, false)
            }.ignoreElement()
    }

    override fun sendOrderCancel(cancelOrderDto: CancelOrderDto): Completable {
        val gson = Gson()
        return tcpService.sendRequest(gson.toJson(cancelOrderDto))
            .map {
                tcpService.checkForError(it, cancelOrderDto.action, false)
            }.ignoreElement()
    }

    /**
     * Flowable.never() neither emits nor completes, so a subscriber keeps waiting until it
     * disposes; userId is not read.
     */
    override fun listenForOrderStatus(userId: Long): Flowable<JsonElement> {
        return Flowable.never()
    }

    override fun fetchOrderStatus(fosDto: FetchOrderStatusDto): Single<FetchOrderStatusResponseDto> {
        val gson = Gson()
        // Passes retry = false, where sendOrderRequest keeps the default.
        return tcpService.sendRequest(gson.toJson(fosDto), retry = false).map {
            tcpService.checkForError(it, fosDto.action)
            gson.fromJson(it, FetchOrderStatusResponseDto::class.java)
        }
    }

    /**
     * Like listenForOrderStatus, it returns a stream that never emits or completes and ignores
     * userId.
     */
    override fun observeCoreDisconnect(userId: Long): Flowable<JsonElement> {
        return Flowable.never()
    }

    override fun fetchCanceledOrders(fcoDto: FetchCanceledOrdersDto): Single<FetchCanceledOrdersResponseDto> {
        val gson = Gson()
        // Also turns retry off, then parses the checked reply into FetchCanceledOrdersResponseDto.
        return tcpService.sendRequest(gson.toJson(fcoDto), retry = false).map {
            tcpService.checkForError(it, fcoDto.action)
            gson.fromJson(it, FetchCanceledOrdersResponseDto::class.java)
        }
    }

    override fun sendChatMessage(textMessageSendDto: TextMessageSendDto): Completable {
        val gson = Gson()
        // The positional false fills the same retry parameter that fetchOrderStatus names.
        return tcpService.sendRequest(gson.toJson(textMessageSendDto), false)
            .map {
                tcpService.checkForError(it, textMessageSendDto.action, false)
            }.ignoreElement()
    }

    /**
     * Unlike the other Completable calls, it uses two-argument checkForError and the default
     * retry.
     */
    override fun reviewOrder(orderReviewDto: OrderReviewDto): Completable {
        val gson = Gson()
        return tcpService.sendRequest(gson.toJson(orderReviewDto))
            .map {
                tcpService.checkForError(it, orderReviewDto.action)
            }.ignoreElement()
    }

    override fun fetchOrderHistory(orderHistoryRequestDto: OrderHistoryRequestDto): Single<List<OrderHistoryItemDto>> {
        val gson = Gson()
        return tcpService.sendRequest(gson.toJson(orderHistoryRequestDto)).map {
            tcpService.checkForError(it, orderHistoryRequestDto.action)
            // Only the orderHistory list is handed back; the rest of the response envelope is
            // dropped after parsing.
            gson.fromJson(it, OrderHistoryResponseDto::class.java).orderHistory
        }
    }

    override fun fetchOrderWayPoints(orderWayPointsDto: OrderWayPointsDto): Single<List<WayPointDto>> {
        val gson = Gson()
        return tcpService.sendRequest(gson.toJson(orderWayPointsDto)).map {
            tcpService.checkForError(it, orderWayPointsDto.action)
            // Unwraps just the wayPoints list from OrderWayPointsResponseDto, in the same way
            // fetchOrderHistory unwraps its list.
            gson.fromJson(it, OrderWayPointsResponseDto::class.java).wayPoints
        }
    }

    override fun fetchDriverEta(frtdEtaDto: FetchRealTimeDriverEtaDto): Single<MatrixEtaDto> {
        val gson = Gson()
        return tcpService.sendRequest(gson.toJson(frtdEtaDto)).map {
            tcpService.checkForError(it, frtdEtaDto.action)
            // The checked reply parses directly into MatrixEtaDto, with no envelope around it.
            gson.fromJson(it, MatrixEtaDto::class.java)
        }
    }

    override fun fetchDriversNearby(fdnDto: FetchDriversNearbyDto): Single<FetchDriversNearbyResponseDto> {
        val gson = Gson()
        return tcpService.sendRequest(gson.toJson(fdnDto)).map {
            tcpService.checkForError(it, fdnDto.action)
            gson.fromJson(it, FetchDriversNearbyResponseDto::class.java)
        }
    }

    override fun releaseDriverNearby(rdnDto: ReleaseDriverNearbyDto): Completable {
        val gson = Gson()
        // Retry is off, and checkForError gets false, the same pair sendChatMessage uses.
        return tcpService.sendRequest(gson.toJson(rdnDto), false)
            .map {
                tcpService.checkForError(it, rdnDto.action, false)
            }.ignoreElement()

    }

    /**
     * Same pattern as releaseDriverNearby: retry off, false passed to checkForError, and the reply
     * dropped.
     */
    override fun uploadSensorData(sensorDataDto: SensorDataDto): Completable {
        val gson = Gson()
        return tcpService.sendRequest(gson.toJson(sensorDataDto), false).map {
            tcpService.checkForError(it, sensorDataDto.action, false)
        }.ignoreElement()

    }

    /**
     * Returns a stream that never emits or completes; userId is unused.
     */
    override fun listenForPrintEvents(userId: Long): Flowable<JsonElement> {
        return Flowable.never()
    }

}
