/*
 * Declares the simulator's Dagger component. It exposes everything UseCaseComponent declares plus
 * four simulator use-case getters. Because SimRepositoryComponent is a dependency, an instance of
 * that component must be supplied when this one is built.
 */
package eu.velromex.library.usecase.di.simulator

import dagger.Component

import eu.velromex.library.repository.di.simulator.SimRepositoryComponent
import eu.velromex.library.usecase.di.UseCaseComponent
import eu.velromex.library.usecase.usecases.simulator.SimClientAccountUseCase
import eu.velromex.library.usecase.usecases.simulator.SimClientOrderUseCase
import eu.velromex.library.usecase.usecases.simulator.SimDriverAccountUseCase
import eu.velromex.library.usecase.usecases.simulator.SimDriverOrderUseCase

/**
 * Every UseCaseComponent getter, plus the four simulator use cases. The repositories come from
 * SimRepositoryComponent's provision methods.
 */
@Component(modules = [SimUseCaseModule::class], dependencies = [SimRepositoryComponent::class])
interface SimUseCaseComponent : UseCaseComponent {
    /**
     * Comes from SimUseCaseModule's driver account method, which takes the simulator driver
     * account and driver order repositories.
     */
    fun getSimDriverAccountInteractor(): SimDriverAccountUseCase
    fun getSimDriverOrderInteractor(): SimDriverOrderUseCase
    fun getSimClientAccountInteractor(): SimClientAccountUseCase
    fun getSimClientOrderInteractor(): SimClientOrderUseCase
}
