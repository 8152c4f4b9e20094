/*
 * Lets StorageModule.providesClientAccountStorage be used in two ways: through a Provider of
 * SharedPrefsStorage, or statically with an instance already in hand. get() pulls a storage from
 * the provider and hands it to the static method, which calls the module and checks its result for
 * null.
 */
package eu.velromex.library.storage.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import eu.velromex.library.storage.sharedprefs.ClientAccountStorage;
import eu.velromex.library.storage.sharedprefs.SharedPrefsStorage;

import javax.inject.Provider;

/**
 * Factory for ClientAccountStorage. DaggerStorageComponent calls the static providesClientAccountStorage directly instead of
 * creating this factory.
 */
@SuppressWarnings("unchecked")
public final class StorageModule_ProvidesClientAccountStorageFactory implements Factory<ClientAccountStorage> {
  private final StorageModule module;

  /**
   * Queried again on every get(), so whether successive storages share one SharedPrefsStorage
   * depends on this provider.
   */
  private final Provider<SharedPrefsStorage> sharedPrefsStorageProvider;

  public StorageModule_ProvidesClientAccountStorageFactory(StorageModule module,
      Provider<SharedPrefsStorage> sharedPrefsStorageProvider) {
    this.module = module;
    this.sharedPrefsStorageProvider = sharedPrefsStorageProvider;
  }

  @Override
  public ClientAccountStorage get() {
    return providesClientAccountStorage(module, sharedPrefsStorageProvider.get());
  }

  /**
   * Same as the constructor; neither argument is checked here, so a null module or provider only
   * fails once get() runs.
   */
  public static StorageModule_ProvidesClientAccountStorageFactory create(StorageModule module,
      Provider<SharedPrefsStorage> sharedPrefsStorageProvider) {
    return new StorageModule_ProvidesClientAccountStorageFactory(module, sharedPrefsStorageProvider);
  }

  public static ClientAccountStorage providesClientAccountStorage(StorageModule instance,
      SharedPrefsStorage sharedPrefsStorage) {
    // checkNotNullFromProvides throws NullPointerException when the module returns null, so a
    // caller never receives a null ClientAccountStorage.
    return Preconditions.checkNotNullFromProvides(instance.providesClientAccountStorage(sharedPrefsStorage));
  }
}
