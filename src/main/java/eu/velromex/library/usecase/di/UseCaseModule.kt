/*
 * Binds each use-case interface to its interactor class, building the interactor from repositories
 * that the graph supplies. The two driver interactors also get the config held by the module.
 * Dagger calls a provider each time its use case is requested. The config, set at construction, is
 * the only state the module keeps.
 */
package eu.velromex.library.usecase.di

import dagger.Module
import dagger.Provides

import eu.velromex.library.di.VelroMexConfig
import eu.velromex.library.repository.repos.AdvertiseRepository
import eu.velromex.library.repository.repos.ClientAccountRepository
import eu.velromex.library.repository.repos.ClientOrderRepository
import eu.velromex.library.repository.repos.DriverAccountRepository
import eu.velromex.library.repository.repos.DriverOrderRepository
import eu.velromex.library.repository.repos.SystemRepository
import eu.velromex.library.usecase.usecases.AdvertiseInteractor
import eu.velromex.library.usecase.usecases.AdvertiseUseCase
import eu.velromex.library.usecase.usecases.ClientAccountInteractor
import eu.velromex.library.usecase.usecases.ClientAccountUseCase
import eu.velromex.library.usecase.usecases.ClientOrderInteractor
import eu.velromex.library.usecase.usecases.ClientOrderUseCase
import eu.velromex.library.usecase.usecases.DriverAccountInteractor
import eu.velromex.library.usecase.usecases.DriverAccountUseCase
import eu.velromex.library.usecase.usecases.DriverOrderInteractor
import eu.velromex.library.usecase.usecases.DriverOrderUseCase
import eu.velromex.library.usecase.usecases.SystemServicesInteractor
import eu.velromex.library.usecase.usecases.SystemServicesUseCase

/**
 * The constructor needs a VelroMexConfig, so Dagger cannot create this module itself and an instance
 * must be handed to the component builder. It is open so SimUseCaseModule can extend it.
 */
@Module
open class UseCaseModule(private val velroMexConfig: VelroMexConfig) {

    /**
     * The config comes first, then the account repository, then the order repository. The driver
     * order provider below passes the two repositories in the opposite order, so keep each call
     * matched to its own constructor.
     */
    @Provides
    fun providesDriverAccountUseCase(driverAccountRepository: DriverAccountRepository, driverOrderRepository: DriverOrderRepository): DriverAccountUseCase =
            DriverAccountInteractor(velroMexConfig, driverAccountRepository, driverOrderRepository)

    /**
     * Client interactors get no config. ClientAccountInteractor reads the app flavor through its
     * repository instead.
     */
    @Provides
    fun providesClientAccountUseCase(clientAccountRepository: ClientAccountRepository): ClientAccountUseCase =
            ClientAccountInteractor(clientAccountRepository)

    /**
     * Both driver repositories are passed, so changing the binding of either one affects driver
     * orders and driver accounts.
     */
    @Provides
    fun providesDriverOrderUseCase(driverOrderRepository: DriverOrderRepository, driverAccountRepository: DriverAccountRepository): DriverOrderUseCase =
            DriverOrderInteractor(velroMexConfig, driverOrderRepository, driverAccountRepository)

    /**
     * Client orders also receive the client account repository, next to the order repository.
     */
    @Provides
    fun providesClientOrderUseCase(clientOrderRepository: ClientOrderRepository, clientAccountRepository: ClientAccountRepository): ClientOrderUseCase =
            ClientOrderInteractor(clientOrderRepository, clientAccountRepository)

    /**
     * Dagger matches bindings by return type, so the provider's name need not match the
     * SystemServicesUseCase interface.
     */
    @Provides
    fun providesSystemUseCase(systemRepository: SystemRepository): SystemServicesUseCase =
            SystemServicesInteractor(systemRepository)

    @Provides
    fun providesAdvertiseUseCase(advertiseRepository: AdvertiseRepository): AdvertiseUseCase =
            AdvertiseInteractor(advertiseRepository)
}
