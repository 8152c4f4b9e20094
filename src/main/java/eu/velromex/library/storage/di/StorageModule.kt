/*
 * Builds the storage objects for Dagger. It creates one SharedPrefsStorage over a
 * SharedPreferences file whose name depends on whether a driver id, a client id or neither was
 * given. It also creates four typed storages (driver account, client account, order and settings),
 * and each of them takes that SharedPrefsStorage as a parameter. Different ids therefore read and
 * write separate preference files.
 */
package eu.velromex.library.storage.di

import android.content.Context
import dagger.Module
import dagger.Provides
import eu.velromex.library.storage.sharedprefs.ClientAccountStorage
import eu.velromex.library.storage.sharedprefs.ClientAccountStorageImplementation
import eu.velromex.library.storage.sharedprefs.DriverAccountStorage
import eu.velromex.library.storage.sharedprefs.DriverAccountStorageImplementation
import eu.velromex.library.storage.sharedprefs.OrderStorage
import eu.velromex.library.storage.sharedprefs.OrderStorageImplementation
import eu.velromex.library.storage.sharedprefs.SettingsStorage
import eu.velromex.library.storage.sharedprefs.SettingsStorageImplementation
import eu.velromex.library.storage.sharedprefs.SharedPrefsStorage
import eu.velromex.library.storage.sharedprefs.SharedPrefsStorageImplementation

@Module
class StorageModule(
    private val context: Context,
    private val driverId: Int? = null,
    private val clientId: Int? = null
) {

    @Provides
    fun providesSharedPrefsStorage(): SharedPrefsStorage {
        // driverId wins over clientId. driverId = 7 gives "gocabprefs_driver_7", clientId = 12
        // alone gives "gocabprefs_client_12", and neither gives "gocabprefs".
        val prefsName = "gocabprefs" +
                if (driverId != null) "_driver_$driverId"
                else if (clientId != null) "_client_$clientId"
                else ""
        // Opens the file through the application context, in private mode.
        return SharedPrefsStorageImplementation(context.applicationContext.getSharedPreferences(prefsName, Context.MODE_PRIVATE))
    }

    /**
     * Gets its SharedPrefsStorage from providesSharedPrefsStorage, as the three providers below
     * do.
     */
    @Provides
    fun providesDriverAccountStorage(sharedPrefsStorage: SharedPrefsStorage): DriverAccountStorage {
        return DriverAccountStorageImplementation(sharedPrefsStorage)
    }

    @Provides
    fun providesClientAccountStorage(sharedPrefsStorage: SharedPrefsStorage): ClientAccountStorage {
        return ClientAccountStorageImplementation(sharedPrefsStorage)
    }

    @Provides
    fun providesOrderStorage(sharedPrefsStorage: SharedPrefsStorage): OrderStorage {
        return OrderStorageImplementation(sharedPrefsStorage)
    }

    @Provides
    fun providesSettingsStorage(sharedPrefsStorage: SharedPrefsStorage): SettingsStorage {
        return SettingsStorageImplementation(sharedPrefsStorage)
    }
}
