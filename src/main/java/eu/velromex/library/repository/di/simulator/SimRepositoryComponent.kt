/*
 * Declares the component contract that DaggerSimRepositoryComponent implements: the three listed
 * dependency components must be passed to its builder, and SimRepositoryModule builds each
 * repository from their values.
 */
package eu.velromex.library.repository.di.simulator

import dagger.Component

import eu.velromex.library.network.di.NetworkComponent
import eu.velromex.library.repository.di.RepositoryComponent
import eu.velromex.library.repository.repos.simulator.SimClientAccountRepository
import eu.velromex.library.repository.repos.simulator.SimClientOrderRepository
import eu.velromex.library.repository.repos.simulator.SimDriverAccountRepository
import eu.velromex.library.repository.repos.simulator.SimDriverOrderRepository
import eu.velromex.library.storage.di.StorageComponent
import eu.velromex.library.system.di.SystemServicesComponent

/**
 * Every RepositoryComponent getter, plus the four simulator repositories from SimRepositoryModule.
 */
@Component(
    dependencies = [SystemServicesComponent::class, NetworkComponent::class, StorageComponent::class],
    modules = [SimRepositoryModule::class]
)
interface SimRepositoryComponent : RepositoryComponent {
    /**
     * Each of these four getters returns a new object on every call, because every provider in
     * SimRepositoryModule constructs a fresh implementation.
     */
    fun getSimDriverAccountRepository(): SimDriverAccountRepository
    fun getSimDriverOrderRepository(): SimDriverOrderRepository
    fun getSimClientAccountRepository(): SimClientAccountRepository
    fun getSimClientOrderRepository(): SimClientOrderRepository
}
