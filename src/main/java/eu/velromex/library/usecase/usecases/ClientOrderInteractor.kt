/*
 * Forwards client order operations to ClientOrderRepository and wraps most of them in a shared
 * retry policy. On an authentication error, that policy logs in again and then resubscribes to the
 * original request. The policy depends on a loginInProgress flag kept on the order repository.
 * tryStartLogin claims the flag under a lock, and the login clears it when it ends. While the flag
 * is set, a failing request simply fails instead of waiting. Location updates, driver ETA and
 * print events pass straight through without the policy.
 */
package eu.velromex.library.usecase.usecases

import android.content.Context

import eu.velromex.library.di.VelroMexLibrary
import eu.velromex.library.network.exceptions.shouldThrow
import eu.velromex.library.repository.model.order.Address
import eu.velromex.library.repository.model.order.Coordinate
import eu.velromex.library.repository.model.order.OrderRequest
import eu.velromex.library.repository.model.order.SensorData
import eu.velromex.library.repository.repos.ClientAccountRepository
import eu.velromex.library.repository.repos.ClientAccountRepositoryImplementation
import eu.velromex.library.repository.repos.ClientOrderRepository

import io.reactivex.Flowable
import io.reactivex.functions.Function

import javax.inject.Inject

open class ClientOrderInteractor @Inject constructor(
    internal val clientOrderRepository: ClientOrderRepository,
    internal val clientAccountRepository: ClientAccountRepository
) : ClientOrderUseCase {

    override fun getLocationUpdates(context: Context) =
        clientOrderRepository.getLocationUpdates(context)

    /**
     * After a successful re-login, retryWhen resubscribes to the repository Single, so the order
     * request is sent again. Any error the policy does not handle ends the chain.
     */
    override fun sendOrderRequest(orderRequest: OrderRequest) =
        clientOrderRepository.sendOrderRequest(orderRequest).retryWhen(retryWhenFunction)

    override fun sendOrderAcceptDriver(requestId: Long, driverId: Long) =
        clientOrderRepository.sendOrderAcceptDriver(requestId, driverId).retryWhen(retryWhenFunction)

    override fun sendOrderCancel(requestId: Long, reason: String?) =
        clientOrderRepository.sendOrderCancel(requestId, reason).retryWhen(retryWhenFunction)

    /**
     * Uses the MQTT status stream when the library config enables MQTT, and the Sync variant
     * otherwise. Both get the same retry policy, so a retried stream starts over from a fresh
     * subscription.
     */
    override fun fetchOrderStatus(requestId: Long) =
        when {
            VelroMexLibrary.config.isMqtt -> clientOrderRepository.fetchOrderStatus(requestId)
            else -> clientOrderRepository.fetchOrderStatusSync(requestId)
        }.retryWhen(retryWhenFunction)

    override fun fetchCanceledOrders(seenCanceledOrders: List<Long>) =
        clientOrderRepository.fetchCanceledOrdersSync(seenCanceledOrders).retryWhen(retryWhenFunction)

    override fun sendChatMessage(message: String) =
        clientOrderRepository.sendChatMessage(message).retryWhen(retryWhenFunction)

    override fun reviewOrder(requestId: Long, rating: Int, comment: String, tips: Int) =
        clientOrderRepository.reviewOrder(requestId, rating, comment, tips).retryWhen(retryWhenFunction)

    override fun fetchOrderHistory(startIndex: Int, stopIndex: Int) =
        clientOrderRepository.fetchOrderHistory(startIndex, stopIndex).retryWhen(retryWhenFunction)

    override fun fetchLastOrders(limit: Int) =
        clientOrderRepository.fetchLastOrders(limit).retryWhen(retryWhenFunction)

    override fun fetchOrderWayPoints(requestId: Long) =
        clientOrderRepository.fetchOrderWayPoints(requestId).retryWhen(retryWhenFunction)

    /**
     * This call has no retry policy, so an authentication error reaches the caller unchanged.
     */
    override fun fetchDriverEta(clientLatLng: Coordinate, driverLatLng: Coordinate) =
        clientOrderRepository.fetchDriverEta(clientLatLng, driverLatLng)

    override fun fetchDriversNearby(
        pickup: Address,
        destination: Address?,
        paymentMethod: String,
        destinationTariffId: Int?
    ) =
        clientOrderRepository.fetchDriversNearby(pickup, destination, paymentMethod, destinationTariffId)
            .retryWhen(retryWhenFunction)

    override fun releaseDriverNearby() =
        clientOrderRepository.releaseDriverNearby().retryWhen(retryWhenFunction)

    override fun uploadSensorData(sensorData: SensorData) =
        clientOrderRepository.uploadSensorData(sensorData).retryWhen(retryWhenFunction)

    /**
     * Print events also skip the retry policy, so errors surface directly to the subscriber.
     */
    override fun listenForPrintEvents() =
        clientOrderRepository.listenForPrintEvents()

    // Checks and sets the shared flag in one step so only one caller can start a login.
    private fun tryStartLogin(): Boolean = synchronized(clientOrderRepository) {
        if (clientOrderRepository.loginInProgress) false else { clientOrderRepository.loginInProgress = true; true }
    }

    // Re-login once on an authentication error, then retry the original request
    private val retryWhenFunction: Function<Flowable<Throwable>, Flowable<*>>
        get() = Function<Flowable<Throwable>, Flowable<*>> {
            // flatMap turns each upstream error into one of two things: an error Flowable, which
            // stops retrying with that throwable, or the login as a Flowable. A value emitted by
            // the login triggers one resubscription of the source.
            it.flatMap { throwable ->
                when {
                    // This check runs without the lock. While another login is running, this
                    // request fails with its own error rather than queueing behind that login.
                    clientOrderRepository.loginInProgress -> Flowable.error<Throwable>(throwable)
                    // shouldThrow() decides whether the error calls for a re-login, and only the
                    // caller that wins tryStartLogin performs it. Example: if two requests fail
                    // together, the first sets the flag and logs in. The second then sees the flag
                    // (or gets false from tryStartLogin) and errors.
                    throwable.shouldThrow() && tryStartLogin() -> {
                        // The cast requires the injected account repository to be
                        // ClientAccountRepositoryImplementation, or it throws. The flavor maps
                        // "VelroMexAirport" to a kiosk login, "VelroMexHotel" to a hotel login, and
                        // anything else to a client login.
                        when ((clientAccountRepository as ClientAccountRepositoryImplementation).velroMexConfig.flavor) {
                            "VelroMexAirport" -> clientAccountRepository.kioskLogin()
                            "VelroMexHotel" -> clientAccountRepository.hotelLogin()
                            else -> clientAccountRepository.clientLogin()
                        }
                            .doFinally {
                                // doFinally clears the flag on success, error or disposal, so a
                                // failed login does not block later re-logins. If the login
                                // errors, that error propagates and the original request is not
                                // retried.
                                clientOrderRepository.loginInProgress = false
                            }.toFlowable()
                    }
                    else -> Flowable.error<Throwable>(throwable)
                }
            }
        }
}
