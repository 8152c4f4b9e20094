/*
 * Lets StorageModule.providesDriverAccountStorage be used through a Provider of SharedPrefsStorage
 * or statically with a ready instance. get() fetches the storage from the provider first, then
 * hands it to the static method. That method makes the module call and refuses a null result.
 */
package eu.velromex.library.storage.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import eu.velromex.library.storage.sharedprefs.DriverAccountStorage;
import eu.velromex.library.storage.sharedprefs.SharedPrefsStorage;

import javax.inject.Provider;

/**
 * Factory for DriverAccountStorage. DaggerStorageComponent calls the static providesDriverAccountStorage directly instead of
 * creating this factory.
 */
@SuppressWarnings("unchecked")
public final class StorageModule_ProvidesDriverAccountStorageFactory implements Factory<DriverAccountStorage> {
  private final StorageModule module;

  /**
   * Read on each get(), never cached, so two get() calls may hand the module different
   * SharedPrefsStorage objects.
   */
  private final Provider<SharedPrefsStorage> sharedPrefsStorageProvider;

  public StorageModule_ProvidesDriverAccountStorageFactory(StorageModule module,
      Provider<SharedPrefsStorage> sharedPrefsStorageProvider) {
    this.module = module;
    this.sharedPrefsStorageProvider = sharedPrefsStorageProvider;
  }

  @Override
  public DriverAccountStorage get() {
    return providesDriverAccountStorage(module, sharedPrefsStorageProvider.get());
  }

  /**
   * Only stores its arguments, without checking them; a null is discovered at the first get().
   */
  public static StorageModule_ProvidesDriverAccountStorageFactory create(StorageModule module,
      Provider<SharedPrefsStorage> sharedPrefsStorageProvider) {
    return new StorageModule_ProvidesDriverAccountStorageFactory(module, sharedPrefsStorageProvider);
  }

  public static DriverAccountStorage providesDriverAccountStorage(StorageModule instance,
      SharedPrefsStorage sharedPrefsStorage) {
    // A null DriverAccountStorage from the module becomes a NullPointerException here instead of
    // reaching the caller.
    return Preconditions.checkNotNullFromProvides(instance.providesDriverAccountStorage(sharedPrefsStorage));
  }
}
