package eu.velromex.library.network.service

import com.google.gson.JsonElement

import eu.velromex.library.network.dto.history.OrderHistoryItemDto
import eu.velromex.library.network.dto.history.OrderHistoryRequestDto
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
import eu.velromex.library.network.dto.order.TextMessageSendDto
import eu.velromex.library.network.dto.order.WayPointDto

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single

import java.util.concurrent.atomic.AtomicBoolean

/**
 * Order calls on the client side. listenForPrintEvents, listenForOrderStatus and
 * observeCoreDisconnect return raw JsonElement streams, so callers must read fields themselves and
 * handle any shape. These methods take the user id as Long, while DriverOrderService uses Int.
 * fetchDriversNearby and releaseDriverNearby work as a pair around nearby drivers.
 * sendOrderRequest returns a response DTO, while cancel, accept-driver, chat and review calls
 * return only Completable. getRequestInProgress returns an AtomicBoolean rather than a Boolean, so
 * callers can read it and change it atomically across threads. Fetch-style calls here return
 * Single lists or DTOs, one response each.
 */
interface ClientOrderService {

    /**
     * Get advertise messages coming from drivers
     */
    fun listenForPrintEvents(userId: Long): Flowable<JsonElement>

    /**
     * Fetches and listens for order updates made by driver
     */
    fun listenForOrderStatus(userId: Long): Flowable<JsonElement>

    /**
     * Fetch drivers actively waiting on orders
     */
    fun fetchDriversNearby(fdnDto: FetchDriversNearbyDto): Single<FetchDriversNearbyResponseDto>

    /**
     * Release driver nearby
     */
    fun releaseDriverNearby(rdnDto: ReleaseDriverNearbyDto): Completable

    /**
     * Fetches status for current order
     */
    fun fetchOrderStatus(fosDto: FetchOrderStatusDto): Single<FetchOrderStatusResponseDto>

    /**
     * Fetch orders that is canceled by sever or time expired
     */
    fun fetchCanceledOrders(fcoDto: FetchCanceledOrdersDto): Single<FetchCanceledOrdersResponseDto>

    /**
     * Fetch real time driver estimation
     */
    fun fetchDriverEta(frtdEtaDto: FetchRealTimeDriverEtaDto): Single<MatrixEtaDto>

    /**
     * Fetch driver waypoints
     */
    fun fetchOrderWayPoints(orderWayPointsDto: OrderWayPointsDto): Single<List<WayPointDto>>

    /**
     * Fetch order history from server
     */
    fun fetchOrderHistory(orderHistoryRequestDto: OrderHistoryRequestDto): Single<List<OrderHistoryItemDto>>

    /**
     * Review order
     */
    fun reviewOrder(orderReviewDto: OrderReviewDto): Completable

    /**
     * Send order request to the server
     */
    fun sendOrderRequest(orderRequestDto: OrderRequestDto): Single<OrderRequestResponseDto>

    /**
     * Send client order cancel to the server
     */
    fun sendOrderCancel(cancelOrderDto: CancelOrderDto): Completable

    /**
     * Send client accept driver to the server
     */
    fun sendOrderAcceptDriver(acceptDriverDto: AcceptDriverDto): Completable

    /**
     * Send chat message to the server
     */
    fun sendChatMessage(textMessageSendDto: TextMessageSendDto): Completable

    /**
     * Upload sensor data to server
     */
    fun uploadSensorData(sensorDataDto: SensorDataDto): Completable

    /**
     * Is request in progress
     */
    fun getRequestInProgress(): AtomicBoolean

    /**
     * Observe core disconnect event
     */
    fun observeCoreDisconnect(userId: Long): Flowable<JsonElement>
}
