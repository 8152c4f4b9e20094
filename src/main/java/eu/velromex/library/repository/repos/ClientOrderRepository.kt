/*
 * Declares the client-side order contract, covering order requests, status streams, nearby drivers
 * and ETAs, cancellation and review, history, chat, sensor uploads and location updates. Most
 * operations return reactive types; loginInProgress is the only mutable state exposed.
 */
package eu.velromex.library.repository.repos

import android.content.Context
import android.location.Location
import eu.velromex.library.repository.model.history.OrderHistoryItem
import eu.velromex.library.repository.model.order.Address
import eu.velromex.library.repository.model.order.CanceledOrdersResponse
import eu.velromex.library.repository.model.order.Coordinate
import eu.velromex.library.repository.model.order.DriversNearby
import eu.velromex.library.repository.model.order.MatrixEta
import eu.velromex.library.repository.model.order.OrderRequest
import eu.velromex.library.repository.model.order.OrderRequestResponse
import eu.velromex.library.repository.model.order.OrderStatusResponse
import eu.velromex.library.repository.model.order.SensorData
import eu.velromex.library.repository.model.order.WayPoint
import eu.velromex.library.repository.model.order.WinnerDriver
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single

interface ClientOrderRepository {
    var loginInProgress: Boolean
    fun uploadSensorData(sensorData: SensorData): Completable
    fun fetchOrderStatus(requestId: Long): Flowable<OrderStatusResponse>
    fun fetchOrderStatusSync(requestId: Long): Flowable<OrderStatusResponse>
    fun fetchLastOrders(limit: Int): Single<List<OrderHistoryItem>>
    fun sendOrderRequest(orderRequest: OrderRequest): Single<OrderRequestResponse>
    /**
     * Because paymentMethod is required yet follows the defaulted destination, a caller that omits
     * destination must pass paymentMethod by name.
     */
    fun fetchDriversNearby(
        pickup: Address,
        destination: Address? = null,
        paymentMethod: String,
        destinationTariffId: Int? = null
    ): Single<DriversNearby>
    fun fetchDriverEta(clientLatLng: Coordinate, driverLatLng: Coordinate): Single<MatrixEta>
    fun sendOrderAcceptDriver(requestId: Long, driverId: Long): Completable
    fun releaseDriverNearby(): Completable
    /**
     * History pages by a start and stop index pair, while fetchLastOrders takes just a limit.
     */
    fun fetchOrderHistory(startIndex: Int, stopIndex: Int): Single<List<OrderHistoryItem>>
    fun sendOrderCancel(requestId: Long, reason: String?): Completable
    fun reviewOrder(requestId: Long, rating: Int, comment: String, tips: Int): Completable
    /**
     * Unlike the other members, this one needs an Android Context to produce its location stream.
     */
    fun getLocationUpdates(context: Context): Flowable<Location>
    fun sendChatMessage(message: String): Completable
    fun fetchCanceledOrdersSync(seenCanceledOrders: List<Long>): Flowable<CanceledOrdersResponse>
    fun fetchOrderWayPoints(requestId: Long): Single<List<WayPoint>>
    fun listenForPrintEvents(): Flowable<WinnerDriver>
}
