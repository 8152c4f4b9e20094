/*
 * Declares the five storages a caller or dependent component can obtain; DaggerStorageComponent
 * implements it by calling into StorageModule for each one.
 */
package eu.velromex.library.storage.di

import dagger.Component
import eu.velromex.library.storage.sharedprefs.ClientAccountStorage
import eu.velromex.library.storage.sharedprefs.DriverAccountStorage
import eu.velromex.library.storage.sharedprefs.OrderStorage
import eu.velromex.library.storage.sharedprefs.SettingsStorage
import eu.velromex.library.storage.sharedprefs.SharedPrefsStorage

/**
 * Exposes the storages of StorageModule to the components that depend on this one.
 */
@Component(modules = [StorageModule::class])
interface StorageComponent {

    /**
     * Exposes the raw key-value store next to the typed storages that DaggerStorageComponent
     * builds on top of it.
     */
    fun getSharedPrefsStorage(): SharedPrefsStorage
    fun getDriverAccountStorage(): DriverAccountStorage
    fun getClientAccountStorage(): ClientAccountStorage
    fun getOrderStorage(): OrderStorage
    fun getSettingsStorage(): SettingsStorage
}
