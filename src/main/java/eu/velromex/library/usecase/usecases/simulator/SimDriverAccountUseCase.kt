package eu.velromex.library.usecase.usecases.simulator

import eu.velromex.library.usecase.usecases.DriverAccountUseCase

/**
 * Simulator type for the driver account use case; it adds no members.
 */
interface SimDriverAccountUseCase : DriverAccountUseCase
