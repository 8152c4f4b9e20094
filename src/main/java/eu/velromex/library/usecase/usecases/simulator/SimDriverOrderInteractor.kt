/*
 * Extends DriverOrderInteractor, routing pending-message fetching and mocked location sending
 * through the simulator order repository. Each Flowable it returns is wrapped with the inherited
 * retry handler.
 */
package eu.velromex.library.usecase.usecases.simulator

import android.location.Location

import eu.velromex.library.di.VelroMexConfig
import eu.velromex.library.di.VelroMexLibrary
import eu.velromex.library.repository.model.order.PendingMessage
import eu.velromex.library.repository.repos.simulator.SimDriverAccountRepository
import eu.velromex.library.repository.repos.simulator.SimDriverOrderRepository
import eu.velromex.library.usecase.usecases.DriverOrderInteractor

import io.reactivex.Flowable

import javax.inject.Inject

import kotlin.ranges.IntRange

class SimDriverOrderInteractor @Inject constructor(
    velroMexConfig: VelroMexConfig,
    private val driverOrderRepository: SimDriverOrderRepository,
    private val driverAccountRepository: SimDriverAccountRepository,
) : DriverOrderInteractor(velroMexConfig, driverOrderRepository, driverAccountRepository), SimDriverOrderUseCase {
    override fun fetchPendingMessagesOneTime(): Flowable<PendingMessage> {
        // An error reaches the caller only if the retry handler ends its own stream with one.
        return driverOrderRepository.fetchPendingMessagesOneTime().retryWhen(getRetryWhenFunction())
    }

    override fun sendMockedLocationUpdates(locations: List<Location>, emissionInterval: IntRange): Flowable<Location> {
        return driverOrderRepository.sendMockedLocationUpdates(locations, emissionInterval).retryWhen(getRetryWhenFunction())
    }

    override fun fetchPendingMessagesCustom(emissionInterval: IntRange): Flowable<PendingMessage> =
        (if (VelroMexLibrary.config.isMqtt) {
            driverOrderRepository.fetchPendingMessages()
        } else {
            driverOrderRepository.fetchPendingMessagesCustom(emissionInterval)
        }).retryWhen(getRetryWhenFunction(true))
}
