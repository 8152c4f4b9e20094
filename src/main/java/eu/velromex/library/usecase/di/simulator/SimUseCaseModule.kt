/*
 * Dagger module for the simulator graph. It extends UseCaseModule, keeping its bindings for the
 * regular use-case interfaces. It adds bindings for separate Sim use-case interfaces, each built
 * from Sim repository types. The same config flows into both the inherited providers and the Sim
 * providers.
 */
package eu.velromex.library.usecase.di.simulator

import dagger.Module
import dagger.Provides

import eu.velromex.library.di.VelroMexConfig
import eu.velromex.library.repository.repos.simulator.SimClientAccountRepository
import eu.velromex.library.repository.repos.simulator.SimClientOrderRepository
import eu.velromex.library.repository.repos.simulator.SimDriverAccountRepository
import eu.velromex.library.repository.repos.simulator.SimDriverOrderRepository
import eu.velromex.library.usecase.di.UseCaseModule
import eu.velromex.library.usecase.usecases.simulator.SimClientAccountInteractor
import eu.velromex.library.usecase.usecases.simulator.SimClientAccountUseCase
import eu.velromex.library.usecase.usecases.simulator.SimClientOrderInteractor
import eu.velromex.library.usecase.usecases.simulator.SimClientOrderUseCase
import eu.velromex.library.usecase.usecases.simulator.SimDriverAccountInteractor
import eu.velromex.library.usecase.usecases.simulator.SimDriverAccountUseCase
import eu.velromex.library.usecase.usecases.simulator.SimDriverOrderInteractor
import eu.velromex.library.usecase.usecases.simulator.SimDriverOrderUseCase

/**
 * The config is passed up to UseCaseModule and also kept in this class's own private field, which
 * the Sim providers read.
 */
@Module
class SimUseCaseModule(private val velroMexConfig: VelroMexConfig) : UseCaseModule(velroMexConfig) {

    /**
     * Mirrors the regular driver order provider, argument order included. The parameters are the
     * Sim repository types, so the graph must supply SimDriverOrderRepository and
     * SimDriverAccountRepository.
     */
    @Provides
    fun providesSimDriverOrderUseCase(driverOrderRepository: SimDriverOrderRepository, driverAccountRepository: SimDriverAccountRepository): SimDriverOrderUseCase = SimDriverOrderInteractor(velroMexConfig, driverOrderRepository, driverAccountRepository)

    /**
     * Like the regular driver account provider, this takes the config, then the account
     * repository, then the order repository.
     */
    @Provides
    fun providesSimDriverAccountUseCase(driverAccountRepository: SimDriverAccountRepository, driverOrderRepository: SimDriverOrderRepository): SimDriverAccountUseCase = SimDriverAccountInteractor(velroMexConfig, driverAccountRepository, driverOrderRepository)

    @Provides
    fun providesSimClientAccountUseCase(clientAccountRepository: SimClientAccountRepository): SimClientAccountUseCase = SimClientAccountInteractor(clientAccountRepository)

    /**
     * Client interactors take no config, in the simulator just as in the regular module.
     */
    @Provides
    fun providesSimClientOrderUseCase(clientOrderRepository: SimClientOrderRepository, clientAccountRepository: SimClientAccountRepository): SimClientOrderUseCase = SimClientOrderInteractor(clientOrderRepository, clientAccountRepository)
}
