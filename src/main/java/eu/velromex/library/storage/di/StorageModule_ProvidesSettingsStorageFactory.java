/*
 * Lets StorageModule.providesSettingsStorage be used through a Provider of SharedPrefsStorage or
 * statically with a ready instance. get() obtains the SharedPrefsStorage from the provider before
 * calling the static method. That method delegates to the module and turns a null result into a
 * NullPointerException.
 */
package eu.velromex.library.storage.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import eu.velromex.library.storage.sharedprefs.SettingsStorage;
import eu.velromex.library.storage.sharedprefs.SharedPrefsStorage;

import javax.inject.Provider;

/**
 * Factory for SettingsStorage. DaggerStorageComponent calls the static providesSettingsStorage directly instead of
 * creating this factory.
 */
@SuppressWarnings("unchecked")
public final class StorageModule_ProvidesSettingsStorageFactory implements Factory<SettingsStorage> {
  private final StorageModule module;

  /**
   * Resolved anew on each get(); this factory keeps neither that storage nor the SettingsStorage
   * built from it.
   */
  private final Provider<SharedPrefsStorage> sharedPrefsStorageProvider;

  public StorageModule_ProvidesSettingsStorageFactory(StorageModule module,
      Provider<SharedPrefsStorage> sharedPrefsStorageProvider) {
    this.module = module;
    this.sharedPrefsStorageProvider = sharedPrefsStorageProvider;
  }

  @Override
  public SettingsStorage get() {
    return providesSettingsStorage(module, sharedPrefsStorageProvider.get());
  }

  /**
   * Just wraps its arguments; null values are not detected until get() dereferences them.
   */
  public static StorageModule_ProvidesSettingsStorageFactory create(StorageModule module,
      Provider<SharedPrefsStorage> sharedPrefsStorageProvider) {
    return new StorageModule_ProvidesSettingsStorageFactory(module, sharedPrefsStorageProvider);
  }

  public static SettingsStorage providesSettingsStorage(StorageModule instance,
      SharedPrefsStorage sharedPrefsStorage) {
    // The module's SettingsStorage is checked for null before it is returned.
    return Preconditions.checkNotNullFromProvides(instance.providesSettingsStorage(sharedPrefsStorage));
  }
}
