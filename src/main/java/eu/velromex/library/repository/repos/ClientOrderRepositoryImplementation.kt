/*
 * Implements ClientOrderRepository by forwarding calls to ClientOrderService, adding the user id
 * and settings read from ClientAccountStorage, and mapping each DTO to a model type. One-shot
 * requests return Single or Completable. Order status, canceled orders and print events return
 * Flowable streams, built either on a pushed listener or on polling with Flowable.interval. The
 * status and polling streams drop emissions while loginInProgress is true, and the polling streams
 * also skip ticks while the service reports a request in progress. Errors that fail the
 * shouldThrow check are turned into empty streams instead of being passed on.
 */
package eu.velromex.library.repository.repos

import android.content.Context
import android.location.Location

import eu.velromex.library.network.dto.history.OrderHistoryRequestDto
import eu.velromex.library.network.dto.keepalive.FetchCanceledOrdersDto
import eu.velromex.library.network.dto.keepalive.FetchDriversNearbyDto
import eu.velromex.library.network.dto.keepalive.FetchOrderStatusDto
import eu.velromex.library.network.dto.keepalive.ReleaseDriverNearbyDto
import eu.velromex.library.network.dto.order.AcceptDriverDto
import eu.velromex.library.network.dto.order.CancelOrderDto
import eu.velromex.library.network.dto.order.FetchRealTimeDriverEtaDto
import eu.velromex.library.network.dto.order.MatrixEtaDto
import eu.velromex.library.network.dto.order.OrderReviewDto
import eu.velromex.library.network.dto.order.OrderWayPointsDto
import eu.velromex.library.network.dto.order.TextMessageSendDto
import eu.velromex.library.network.exceptions.MissingLoginDetailsException
import eu.velromex.library.network.exceptions.shouldThrow
import eu.velromex.library.network.service.ClientOrderService
import eu.velromex.library.repository.model.history.OrderHistoryItem
import eu.velromex.library.repository.model.history.toOrderHistoryItems
import eu.velromex.library.repository.model.order.Address
import eu.velromex.library.repository.model.order.CanceledOrdersResponse
import eu.velromex.library.repository.model.order.Coordinate
import eu.velromex.library.repository.model.order.DriversNearby
import eu.velromex.library.repository.model.order.MatrixEta
import eu.velromex.library.repository.model.order.OrderRequest
import eu.velromex.library.repository.model.order.OrderRequestResponse
import eu.velromex.library.repository.model.order.OrderState
import eu.velromex.library.repository.model.order.OrderStatusResponse
import eu.velromex.library.repository.model.order.PendingMessage
import eu.velromex.library.repository.model.order.SensorData
import eu.velromex.library.repository.model.order.TextMessage
import eu.velromex.library.repository.model.order.WayPoint
import eu.velromex.library.repository.model.order.WinnerDriver
import eu.velromex.library.repository.model.order.isPrintEvent
import eu.velromex.library.repository.model.order.toAddressDto
import eu.velromex.library.repository.model.order.toCanceledOrdersResponse
import eu.velromex.library.repository.model.order.toCoordinateDto
import eu.velromex.library.repository.model.order.toDriversNearby
import eu.velromex.library.repository.model.order.toMatrixEta
import eu.velromex.library.repository.model.order.toOrderRequestDto
import eu.velromex.library.repository.model.order.toOrderRequestResponse
import eu.velromex.library.repository.model.order.toOrderStatusResponse
import eu.velromex.library.repository.model.order.toPendingMessage
import eu.velromex.library.repository.model.order.toSensorDataDto
import eu.velromex.library.repository.model.order.toWayPoints
import eu.velromex.library.repository.model.order.toWinnerDriver
import eu.velromex.library.storage.sharedprefs.ClientAccountStorage
import eu.velromex.library.system.location.LocationService

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers

import java.util.concurrent.TimeUnit

/**
 * Open so it can be subclassed; every method reads the account at call time, so account values are
 * taken when a stream is built, not on each emission.
 */
open class ClientOrderRepositoryImplementation(
        private val clientOrderService: ClientOrderService,
        private val clientAccountStorage: ClientAccountStorage,
        private val locationService: LocationService
) : ClientOrderRepository {

    /**
     * Read inside filter lambdas on each emission, so setting it to true pauses delivery on
     * already-built streams without unsubscribing them; setting it back to false resumes delivery.
     */
    override var loginInProgress: Boolean = false


    override fun getLocationUpdates(context: Context): Flowable<Location> {

        // When the account holds location update settings, both minDistance and minTime must be
        // non-null, since the !! operators throw at call time otherwise; with no settings, the
        // service's own defaults are used.
        val locationUpdate = clientAccountStorage.readAccount().locationUpdate

        val getLocationUpdateFlowable = if (locationUpdate == null) {
            locationService.getLocationUpdates(context = context)
        } else {
            locationService.getLocationUpdates(locationUpdate.minDistance!!.toFloat(),
                    locationUpdate.minTime!!.toLong(),
                    context)
        }

        // concat subscribes to the live update source only after the last-known-location source
        // completes, so whatever that source yields is delivered before any live fix, and live
        // update registration is subscribed on the Android main thread.
        return Flowable.concat(
                locationService.getLastKnownLocation(context).toFlowable(),
                getLocationUpdateFlowable.subscribeOn(AndroidSchedulers.mainThread())
        )
    }

    override fun sendOrderRequest(orderRequest: OrderRequest): Single<OrderRequestResponse> {
        // A missing user id becomes 0 instead of an error here and in the other one-shot calls,
        // unlike the status and canceled-order streams, which fail with
        // MissingLoginDetailsException.
        val userId = clientAccountStorage.readAccount().userId ?: 0L

        // Only the first broadcast group's group is sent; an absent or empty list gives null.
        val eligibleCompanies = clientAccountStorage.readAccount().broadcastGroups?.firstOrNull()?.group

        // The values set in also overwrite whatever the converter put into userId and
        // eligibleCompanies.
        val orderRequestDto = orderRequest.toOrderRequestDto().also {
            it.userId = userId
            it.eligibleCompanies = eligibleCompanies
        }

        return clientOrderService.sendOrderRequest(orderRequestDto)
                .map { resp -> resp.toOrderRequestResponse() }
    }

    override fun sendOrderAcceptDriver(requestId: Long, driverId: Long): Completable {
        val userId = clientAccountStorage.readAccount().userId ?: 0L

        return clientOrderService.sendOrderAcceptDriver(AcceptDriverDto(requestId, driverId, userId))
    }

    override fun sendOrderCancel(requestId: Long, reason: String?): Completable {
        val userId = clientAccountStorage.readAccount().userId ?: 0L

        return clientOrderService.sendOrderCancel(CancelOrderDto(requestId, reason, userId))
    }

    override fun fetchOrderStatus(requestId: Long): Flowable<OrderStatusResponse> {
        val userId = clientAccountStorage.readAccount().userId
        // Fails at once instead of falling back to 0, because a listener with no user would never
        // receive matching messages.
        return if (userId == null) {
            Flowable.error(MissingLoginDetailsException)

        } else {
            clientOrderService.listenForOrderStatus(userId)
                    .filter { !loginInProgress }
                    .map { it.toPendingMessage() }
                    .filter {
                        // A null requestId matches any order, so with requestId 42 a message with
                        // requestId null or 42 passes and one with 17 is dropped; pending message
                        // types other than these two are always dropped.
                        when (it) {
                            is OrderStatusResponse -> it.requestId == null || it.requestId == requestId
                            is TextMessage -> it.requestId == null || it.requestId == requestId
                            else -> false
                        }
                    }
                    .map {
                        // Text messages are wrapped with OrderState.Unknown so subscribers receive
                        // a single type and find the chat text in textMessage.
                        if (it is TextMessage) {
                            OrderStatusResponse(OrderState.Unknown, textMessage = it)

                        } else {
                            // The filter above lets only OrderStatusResponse and TextMessage
                            // through, so this branch only ever sees OrderStatusResponse.
                            it as OrderStatusResponse
                        }
                    }
                    .onErrorResumeNext { t: Throwable ->
                        if (t.shouldThrow()) {
                            // Because the handler wraps the whole listener, an error that should
                            // not be thrown completes the status stream; nothing here
                            // resubscribes.
                            Flowable.error(t)
                        } else {
                            Flowable.empty()
                        }
                    }
        }
    }

    override fun fetchOrderStatusSync(requestId: Long): Flowable<OrderStatusResponse> {
        val userId = clientAccountStorage.readAccount().userId
        return if (userId == null) {
            Flowable.error(MissingLoginDetailsException)

        } else {
            // First tick after 2 s, then every pollInterval seconds, read once when the stream is
            // built; with pollInterval 5, ticks fall at 2, 7, 12 s, and with no value set the
            // period is 2 s.
            Flowable.interval(2, clientAccountStorage.readAccount().pollInterval?.toLong() ?: 2L, TimeUnit.SECONDS)
                    .filter { !loginInProgress }
                    .filter { !clientOrderService.getRequestInProgress().get() }
                    .flatMap {
                        // The error handling sits inside flatMap, so a failure that should not be
                        // thrown drops only that tick's response and polling continues; slow
                        // responses from overlapping ticks can arrive out of order.
                        clientOrderService.fetchOrderStatus(FetchOrderStatusDto(requestId, userId))
                                .toFlowable()
                                .onErrorResumeNext { t: Throwable ->
                                    if (t.shouldThrow()) {
                                        Flowable.error(t)
                                    } else {
                                        Flowable.empty()
                                    }
                                }
                                .map { it.toOrderStatusResponse() }
                    }
        }
    }

    override fun fetchCanceledOrdersSync(seenCanceledOrders: List<Long>): Flowable<CanceledOrdersResponse> {
        val userId = clientAccountStorage.readAccount().userId
        return if (userId == null) {
            Flowable.error(MissingLoginDetailsException)

        } else {
            // Fixed timing: first poll after 2 s, then every 10 s; the seenCanceledOrders list
            // captured here is sent unchanged on every poll.
            Flowable.interval(2, 10, TimeUnit.SECONDS)
                    .filter { !loginInProgress }
                    .filter { !clientOrderService.getRequestInProgress().get() }
                    .flatMap {
                        // Same per-tick error handling as the status poller: a failed request that
                        // should not be thrown yields nothing for that tick without ending the
                        // stream.
                        clientOrderService.fetchCanceledOrders(FetchCanceledOrdersDto(userId, seenCanceledOrders))
                                .toFlowable()
                                .onErrorResumeNext { t: Throwable ->
                                    if (t.shouldThrow()) {
                                        Flowable.error(t)
                                    } else {
                                        Flowable.empty()
                                    }
                                }
                                .map { it.toCanceledOrdersResponse() }
                    }
        }
    }

    override fun sendChatMessage(message: String): Completable {
        val userId = clientAccountStorage.readAccount().userId ?: 0L
        return clientOrderService.sendChatMessage(TextMessageSendDto(message, userId, type = 1))
    }

    override fun reviewOrder(requestId: Long, rating: Int, comment: String, tips: Int): Completable {
        val userId = clientAccountStorage.readAccount().userId ?: 0L
        val orderReviewDto = OrderReviewDto(requestId, userId, rating, comment, tips)

        return clientOrderService.reviewOrder(orderReviewDto)
    }

    override fun fetchOrderHistory(startIndex: Int, stopIndex: Int): Single<List<OrderHistoryItem>> {
        val userId = clientAccountStorage.readAccount().userId ?: 0L
        // Requests a page by start and stop index; fetchLastOrders uses the same endpoint with a
        // limit instead, leaving the other fields at their DTO defaults.
        val orderHistoryRequestDto = OrderHistoryRequestDto(startIdx = startIndex, stopIdx = stopIndex, userId = userId)

        return clientOrderService.fetchOrderHistory(orderHistoryRequestDto)
                .map { it.toOrderHistoryItems() }
    }

    override fun fetchLastOrders(limit: Int): Single<List<OrderHistoryItem>> {
        val userId = clientAccountStorage.readAccount().userId ?: 0L
        val orderHistoryRequestDto = OrderHistoryRequestDto(limit = limit, userId = userId)

        return clientOrderService.fetchOrderHistory(orderHistoryRequestDto)
                .map { it.toOrderHistoryItems() }
    }

    override fun fetchOrderWayPoints(requestId: Long): Single<List<WayPoint>> {
        val userId = clientAccountStorage.readAccount().userId ?: 0L
        val orderWayPointsDto = OrderWayPointsDto(requestId, userId)

        return clientOrderService.fetchOrderWayPoints(orderWayPointsDto)
                .map { it.toWayPoints() }
    }

    override fun fetchDriverEta(clientLatLng: Coordinate, driverLatLng: Coordinate): Single<MatrixEta> {
        val userId = clientAccountStorage.readAccount().userId ?: 0L

        // The DTO takes the driver coordinate before the client one, the reverse of this method's
        // parameters.
        return clientOrderService.fetchDriverEta(FetchRealTimeDriverEtaDto(driverLatLng.toCoordinateDto(), clientLatLng.toCoordinateDto(), userId))
                .onErrorReturnItem(MatrixEtaDto(0.0, 0.0))
                .map { it.toMatrixEta() }
    }

    override fun fetchDriversNearby(pickup: Address,
                                    destination: Address?,
                                    paymentMethod: String,
                                    destinationTariffId: Int?): Single<DriversNearby> {
        val userId = clientAccountStorage.readAccount().userId ?: 0L

        // The destination is optional and is converted only when present; destinationTariffId is
        // passed through as given, null included.
        val fetchDriversNearbyDto: FetchDriversNearbyDto = FetchDriversNearbyDto(pickup.toAddressDto(),
                destination?.toAddressDto(),
                paymentMethod,
                userId,
                destinationTariffId)

        return clientOrderService.fetchDriversNearby(fetchDriversNearbyDto)
                .map { it.toDriversNearby() }
    }

    override fun releaseDriverNearby(): Completable {
        val userId = clientAccountStorage.readAccount().userId ?: 0L
        return clientOrderService.releaseDriverNearby(ReleaseDriverNearbyDto(userId))
    }

    override fun uploadSensorData(sensorData: SensorData): Completable {
        val userId = clientAccountStorage.readAccount().userId ?: 0L
        // The user id is written into the converted DTO after conversion, overriding any value the
        // converter set.
        val sensorDataDto = sensorData.toSensorDataDto().also { it.userId = userId }
        return clientOrderService.uploadSensorData(sensorDataDto)
    }

    override fun listenForPrintEvents(): Flowable<WinnerDriver> {
        // Unlike fetchOrderStatus, a missing user id listens as user 0 instead of failing.
        val userId = clientAccountStorage.readAccount().userId ?: 0L
        // Non-print messages are filtered out before toWinnerDriver runs, so the conversion sees
        // only print events; errors that should not be thrown complete the stream.
        return clientOrderService.listenForPrintEvents(userId)
                .map { it.toPendingMessage() }
                .filter { it.isPrintEvent() }
                .map { it.toWinnerDriver() }
                .onErrorResumeNext { t: Throwable ->
                    if (t.shouldThrow()) {
                        Flowable.error(t)
                    } else {
                        Flowable.empty()
                    }
                }
    }
}
