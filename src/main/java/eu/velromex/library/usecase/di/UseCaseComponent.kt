/*
 * Dagger component that hands out the use-case objects built by UseCaseModule, getting the
 * repositories those objects need from the provision methods of RepositoryComponent.
 */
package eu.velromex.library.usecase.di

import dagger.Component

import eu.velromex.library.repository.di.RepositoryComponent
import eu.velromex.library.storage.sharedprefs.SharedPrefsStorage
import eu.velromex.library.usecase.usecases.AdvertiseUseCase
import eu.velromex.library.usecase.usecases.ClientAccountUseCase
import eu.velromex.library.usecase.usecases.ClientOrderUseCase
import eu.velromex.library.usecase.usecases.DriverAccountUseCase
import eu.velromex.library.usecase.usecases.DriverOrderUseCase
import eu.velromex.library.usecase.usecases.SystemServicesUseCase

@Component(modules = [UseCaseModule::class], dependencies = [RepositoryComponent::class])
interface UseCaseComponent {
    fun getDriverDriverOrderInteractor(): DriverOrderUseCase
    /**
     * UseCaseModule has no provider for SharedPrefsStorage, so it must come from
     * RepositoryComponent or from an injectable constructor.
     */
    fun getSharedPrefsStorage(): SharedPrefsStorage
    fun getDriverAccountInteractor(): DriverAccountUseCase
    fun getClientAccountInteractor(): ClientAccountUseCase
    fun getClientOrderInteractor(): ClientOrderUseCase
    fun getSystemServicesUseCase(): SystemServicesUseCase
    /**
     * No provider carries a scope, so each getter call builds a new interactor with its own state.
     */
    fun getAdvertiseInteractor(): AdvertiseUseCase
}
