/*
 * Declares the client's order operations as RxJava calls, each answering with a parsed reply as a
 * Single or with only success or failure as a Completable. Covered are placing, accepting and
 * cancelling an order, polling its status and messages, chat, review, history and way points, a
 * driver's travel estimate, and nearby-driver and sensor traffic.
 */
package eu.velromex.library.network.tcp

import com.google.android.gms.maps.model.LatLng

import eu.velromex.library.network.dto.history.OrderHistoryItemDto
import eu.velromex.library.network.dto.history.OrderHistoryRequestDto
import eu.velromex.library.network.dto.keepalive.FetchDriversNearbyDto
import eu.velromex.library.network.dto.keepalive.FetchDriversNearbyResponseDto
import eu.velromex.library.network.dto.keepalive.FetchOrderStatusDto
import eu.velromex.library.network.dto.keepalive.FetchOrderStatusResponseDto
import eu.velromex.library.network.dto.keepalive.FetchPendingMessageDto
import eu.velromex.library.network.dto.keepalive.FetchPendingMessageResponseDto
import eu.velromex.library.network.dto.keepalive.ReleaseDriverNearbyDto
import eu.velromex.library.network.dto.keepalive.SensorDataDto
import eu.velromex.library.network.dto.order.AcceptDriverDto
import eu.velromex.library.network.dto.order.CancelOrderDto
import eu.velromex.library.network.dto.order.MatrixEtaDto
import eu.velromex.library.network.dto.order.OrderRequestDto
import eu.velromex.library.network.dto.order.OrderRequestResponseDto
import eu.velromex.library.network.dto.order.OrderReviewDto
import eu.velromex.library.network.dto.order.OrderWayPointsDto
import eu.velromex.library.network.dto.order.TextMessageSendDto
import eu.velromex.library.network.dto.order.WayPointDto

import io.reactivex.Completable
import io.reactivex.Single

/**
 * Callers see only these signatures, so a change to a parameter or return type here has to be
 * matched in every implementing class.
 */
internal interface ClientOrderService {

    fun sendOrderRequest(orderRequestDto: OrderRequestDto): Single<OrderRequestResponseDto>
    fun sendOrderAcceptDriver(acceptDriverDto: AcceptDriverDto): Completable
    fun sendOrderCancel(cancelOrderDto: CancelOrderDto): Completable
    fun fetchOrderStatus(fosDto: FetchOrderStatusDto): Single<FetchOrderStatusResponseDto>
    fun fetchPendingMessages(fpmDto: FetchPendingMessageDto): Single<FetchPendingMessageResponseDto>
    fun sendChatMessage(textMessageSendDto: TextMessageSendDto): Completable
    fun reviewOrder(orderReviewDto: OrderReviewDto): Completable
    /**
     * History and way points come back as bare lists, so any wrapper object in the reply is
     * unpacked before the caller sees it.
     */
    fun fetchOrderHistory(orderHistoryRequestDto: OrderHistoryRequestDto): Single<List<OrderHistoryItemDto>>
    fun fetchOrderWayPoints(orderWayPointsRequestDto: OrderWayPointsDto): Single<List<WayPointDto>>
    /**
     * Unlike the other calls, this one takes two raw map coordinates rather than a request object,
     * with the client's position first and the driver's second.
     */
    fun fetchDriverEta(clientLatLng: LatLng, driverLatLng: LatLng): Single<MatrixEtaDto>


    /**
     * These three are kept apart from the order calls above; only the nearby-driver fetch returns
     * data, while release and sensor upload report just completion or an error.
     */
    fun fetchDriversNearby(fdnDto: FetchDriversNearbyDto): Single<FetchDriversNearbyResponseDto>
    fun releaseDriverNearby(rdnDto: ReleaseDriverNearbyDto): Completable
    fun uploadSensorData(sensorDataDto: SensorDataDto): Completable

}
