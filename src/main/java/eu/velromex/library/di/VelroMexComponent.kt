/*
 * Hands the app's use cases and the shared-preferences storage to callers through a Dagger
 * component that is built on top of a UseCaseComponent.
 */
package eu.velromex.library.di

import dagger.Component
import eu.velromex.library.storage.sharedprefs.SharedPrefsStorage
import eu.velromex.library.usecase.di.UseCaseComponent
import eu.velromex.library.usecase.usecases.AdvertiseUseCase
import eu.velromex.library.usecase.usecases.ClientAccountUseCase
import eu.velromex.library.usecase.usecases.ClientOrderUseCase
import eu.velromex.library.usecase.usecases.DriverAccountUseCase
import eu.velromex.library.usecase.usecases.DriverOrderUseCase
import eu.velromex.library.usecase.usecases.SystemServicesUseCase

/**
 * This component declares no modules of its own, so Dagger's generated builder must be given a
 * UseCaseComponent instance before build() can succeed.
 */
@Component(dependencies = [UseCaseComponent::class])
interface VelroMexComponent {

    fun getAdvertiseInteractor(): AdvertiseUseCase
    fun getSystemServicesInteractor(): SystemServicesUseCase
    fun getDriverAccountInteractor(): DriverAccountUseCase
    fun getClientAccountInteractor(): ClientAccountUseCase
    fun getClientOrderInteractor(): ClientOrderUseCase
    fun getDriverOrderInteractor(): DriverOrderUseCase
    fun getSharedPrefsStorage(): SharedPrefsStorage
}
