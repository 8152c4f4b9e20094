/*
 * Adds nothing of its own: it wires the simulator order and account repositories into
 * ClientOrderInteractor.
 */
package eu.velromex.library.usecase.usecases.simulator

import eu.velromex.library.repository.repos.simulator.SimClientAccountRepository
import eu.velromex.library.repository.repos.simulator.SimClientOrderRepository
import eu.velromex.library.usecase.usecases.ClientOrderInteractor

import javax.inject.Inject

/**
 * Declared open, so it can be subclassed.
 */
open class SimClientOrderInteractor @Inject constructor(
    clientOrderRepository: SimClientOrderRepository,
    clientAccountRepository: SimClientAccountRepository,
) : ClientOrderInteractor(clientOrderRepository, clientAccountRepository), SimClientOrderUseCase
