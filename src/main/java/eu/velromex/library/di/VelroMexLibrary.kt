package eu.velromex.library.di

import android.content.Context

import eu.velromex.library.network.di.DaggerNetworkComponent
import eu.velromex.library.network.di.NetworkModule
import eu.velromex.library.repository.di.DaggerRepositoryComponent
import eu.velromex.library.repository.di.RepositoryModule
import eu.velromex.library.storage.di.DaggerStorageComponent
import eu.velromex.library.storage.di.StorageModule
import eu.velromex.library.storage.sharedprefs.SharedPrefsStorage
import eu.velromex.library.system.di.DaggerSystemServicesComponent
import eu.velromex.library.system.di.SystemServicesModule
import eu.velromex.library.usecase.di.DaggerUseCaseComponent
import eu.velromex.library.usecase.di.UseCaseModule
import eu.velromex.library.usecase.usecases.ClientAccountUseCase
import eu.velromex.library.usecase.usecases.ClientOrderUseCase
import eu.velromex.library.usecase.usecases.SystemServicesUseCase

import timber.log.Timber

/**
 * Entry point of the library. `setup` builds the component chain Network, Storage and
 * SystemServices -> Repository -> UseCase -> VelroMexComponent from one VelroMexConfig; every
 * accessor below then asks that component, so, as the components are unscoped, each call returns a
 * new interactor. The accessors exist both as `getX()` and as property `x`.
 */
object VelroMexLibrary {

    @JvmStatic
    lateinit var config: VelroMexConfig
        private set

    /**
     * The component built by the last successful `setup`. Reading it before then throws.
     */
    @JvmStatic
    lateinit var appInjector: VelroMexComponent
        private set

    @JvmStatic
    val context: Context
        get() = config.context

    /**
     * Builds the whole graph for [config]. Returns false, and keeps any previous graph, if building
     * it fails.
     */
    @JvmStatic
    fun setup(config: VelroMexConfig): Boolean {
        return try {
            val networkComponent = DaggerNetworkComponent.builder()
                .networkModule(NetworkModule(config))
                .build()
            val storageComponent = DaggerStorageComponent.builder()
                .storageModule(StorageModule(config.context))
                .build()
            val systemServicesComponent = DaggerSystemServicesComponent.builder()
                .systemServicesModule(SystemServicesModule(config))
                .build()
            val repositoryComponent = DaggerRepositoryComponent.builder()
                .repositoryModule(RepositoryModule(config))
                .networkComponent(networkComponent)
                .storageComponent(storageComponent)
                .systemServicesComponent(systemServicesComponent)
                .build()
            val useCaseComponent = DaggerUseCaseComponent.builder()
                .useCaseModule(UseCaseModule(config))
                .repositoryComponent(repositoryComponent)
                .build()
            appInjector = DaggerVelroMexComponent.builder()
                .useCaseComponent(useCaseComponent)
                .build()
            this.config = config
            true
        } catch (e: Exception) {
            Timber.e(e)
            false
        }
    }

    @JvmStatic
    fun useFileLogging(): Boolean = config.useFileLogging

    @JvmStatic
    fun getClientAccountInteractor(): ClientAccountUseCase = appInjector.getClientAccountInteractor()

    @get:JvmName("clientAccountInteractorProperty")
    val clientAccountInteractor: ClientAccountUseCase
        get() = getClientAccountInteractor()

    @JvmStatic
    fun getClientOrderInteractor(): ClientOrderUseCase = appInjector.getClientOrderInteractor()

    @get:JvmName("clientOrderInteractorProperty")
    val clientOrderInteractor: ClientOrderUseCase
        get() = getClientOrderInteractor()

    @JvmStatic
    fun getSystemServicesInteractor(): SystemServicesUseCase = appInjector.getSystemServicesInteractor()

    @get:JvmName("systemServicesInteractorProperty")
    val systemServicesInteractor: SystemServicesUseCase
        get() = getSystemServicesInteractor()

    @JvmStatic
    fun getSharedPrefsStorage(): SharedPrefsStorage = appInjector.getSharedPrefsStorage()

    @get:JvmName("sharedPrefsStorageProperty")
    val sharedPrefsStorage: SharedPrefsStorage
        get() = getSharedPrefsStorage()
}

