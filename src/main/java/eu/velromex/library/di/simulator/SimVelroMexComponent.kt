/*
 * Kotlin lets an override narrow the return type, so callers holding a SimVelroMexComponent get
 * the simulator types without casting, while code typed against VelroMexComponent still sees the
 * base types.
 */
package eu.velromex.library.di.simulator

import dagger.Component

import eu.velromex.library.di.VelroMexComponent
import eu.velromex.library.usecase.di.simulator.SimUseCaseComponent
import eu.velromex.library.usecase.usecases.simulator.SimClientAccountUseCase
import eu.velromex.library.usecase.usecases.simulator.SimClientOrderUseCase
import eu.velromex.library.usecase.usecases.simulator.SimDriverAccountUseCase
import eu.velromex.library.usecase.usecases.simulator.SimDriverOrderUseCase

/**
 * VelroMexComponent whose account and order getters return the simulator use cases. Building it
 * needs a SimUseCaseComponent instance.
 */
@Component(dependencies = [SimUseCaseComponent::class])
interface SimVelroMexComponent : VelroMexComponent {
    /**
     * Dagger resolves each of these from what SimUseCaseComponent exposes, so that component must
     * expose these exact simulator types.
     */
    override fun getDriverAccountInteractor(): SimDriverAccountUseCase
    override fun getClientAccountInteractor(): SimClientAccountUseCase
    override fun getDriverOrderInteractor(): SimDriverOrderUseCase
    override fun getClientOrderInteractor(): SimClientOrderUseCase
}
