/*
 * Defines the order-flow contract that ClientOrderInteractor implements. It covers placing,
 * accepting, cancelling and reviewing orders, reading status, cancellations, history and way
 * points, nearby drivers and ETA, chat, sensor uploads, print events and location updates.
 * One-shot calls return Single or Completable. Status, cancellations, print events and location
 * come back as Flowable streams that can emit more than once.
 */
package eu.velromex.library.usecase.usecases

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

interface ClientOrderUseCase {

    fun sendOrderRequest(orderRequest: OrderRequest): Single<OrderRequestResponse>

    fun sendOrderCancel(requestId: Long, reason: String? = null): Completable

    fun sendChatMessage(message: String): Completable

    /**
     * comment has a default but tips does not, so a caller leaving out comment must pass tips by
     * name.
     */
    fun reviewOrder(requestId: Long, rating: Int, comment: String = "", tips: Int): Completable

    fun sendOrderAcceptDriver(requestId: Long, driverId: Long): Completable

    fun fetchOrderStatus(requestId: Long): Flowable<OrderStatusResponse>

    /**
     * Takes the IDs the caller passes as already-seen cancellations and returns a stream, not a
     * single answer.
     */
    fun fetchCanceledOrders(seenCanceledOrders: List<Long>): Flowable<CanceledOrdersResponse>

    fun fetchOrderHistory(startIndex: Int, stopIndex: Int): Single<List<OrderHistoryItem>>

    fun fetchLastOrders(limit: Int): Single<List<OrderHistoryItem>>

    fun fetchOrderWayPoints(requestId: Long): Single<List<WayPoint>>

    fun fetchDriverEta(clientLatLng: Coordinate, driverLatLng: Coordinate): Single<MatrixEta>

    /**
     * Only pickup and paymentMethod are required. Because the optional destination comes before
     * paymentMethod, a caller that omits destination must pass paymentMethod by name.
     */
    fun fetchDriversNearby(
        pickup: Address,
        destination: Address? = null,
        paymentMethod: String,
        destinationTariffId: Int? = null
    ): Single<DriversNearby>

    fun releaseDriverNearby(): Completable

    fun uploadSensorData(sensorData: SensorData): Completable

    fun listenForPrintEvents(): Flowable<WinnerDriver>

    fun getLocationUpdates(context: Context): Flowable<Location>
}
