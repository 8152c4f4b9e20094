/*
 * Inherits all driver-account logic from DriverAccountInteractor, built from the config and
 * simulator repositories, and adds sending hire-state changes through the simulator account
 * repository.
 */
package eu.velromex.library.usecase.usecases.simulator

import eu.velromex.library.di.VelroMexConfig
import eu.velromex.library.repository.model.order.DriverHireState
import eu.velromex.library.repository.repos.simulator.SimDriverAccountRepository
import eu.velromex.library.repository.repos.simulator.SimDriverOrderRepository
import eu.velromex.library.usecase.usecases.DriverAccountInteractor

import io.reactivex.Completable

import javax.inject.Inject

class SimDriverAccountInteractor @Inject constructor(
    velroMexConfig: VelroMexConfig,
    private val driverAccountRepository: SimDriverAccountRepository,
    private val driverOrderRepository: SimDriverOrderRepository,
) : DriverAccountInteractor(velroMexConfig, driverAccountRepository, driverOrderRepository), SimDriverAccountUseCase {
    /**
     * retryWhen resubscribes to the send whenever the handler from getRetryWhenFunction emits. A
     * failed send may therefore be repeated instead of failing the caller at once.
     */
    override fun sendDriverHireState(state: DriverHireState): Completable {
        return driverAccountRepository.sendDriverHireState(state)
            .retryWhen(getRetryWhenFunction())
    }
}
