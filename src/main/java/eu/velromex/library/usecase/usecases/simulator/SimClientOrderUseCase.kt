package eu.velromex.library.usecase.usecases.simulator

import eu.velromex.library.usecase.usecases.ClientOrderUseCase

/**
 * Simulator type for the client order use case; it adds no members.
 */
interface SimClientOrderUseCase : ClientOrderUseCase
