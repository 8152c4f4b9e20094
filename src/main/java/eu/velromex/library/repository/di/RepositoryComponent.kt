/*
 * Declares the Dagger component that hands out the repositories and the shared-preferences
 * storage. Its repository objects are built by RepositoryModule from services and storages that
 * Dagger resolves from the three dependency components or other bindings in the graph. The
 * component builder therefore needs each dependency component and a module instance.
 */
package eu.velromex.library.repository.di

import dagger.Component

import eu.velromex.library.network.di.NetworkComponent
import eu.velromex.library.repository.repos.AdvertiseRepository
import eu.velromex.library.repository.repos.ClientAccountRepository
import eu.velromex.library.repository.repos.ClientOrderRepository
import eu.velromex.library.repository.repos.DriverAccountRepository
import eu.velromex.library.repository.repos.DriverOrderRepository
import eu.velromex.library.repository.repos.SystemRepository
import eu.velromex.library.storage.di.StorageComponent
import eu.velromex.library.storage.sharedprefs.SharedPrefsStorage
import eu.velromex.library.system.di.SystemServicesComponent

@Component(
    dependencies = [SystemServicesComponent::class, NetworkComponent::class, StorageComponent::class],
    modules = [RepositoryModule::class]
)
interface RepositoryComponent {
    /**
     * RepositoryModule has no provider for this type, so Dagger must obtain it elsewhere in the
     * graph, such as a dependency component's provision method or an injectable constructor.
     */
    fun getSharedPrefsStorage(): SharedPrefsStorage
    fun getSystemRepository(): SystemRepository
    fun getAdvertiseRepository(): AdvertiseRepository
    fun getDriverAccountRepository(): DriverAccountRepository
    fun getDriverOrderRepository(): DriverOrderRepository
    fun getClientAccountRepository(): ClientAccountRepository
    fun getClientOrderRepository(): ClientOrderRepository
}
