/*
 * Lets StorageModule.providesOrderStorage be used through a Provider of SharedPrefsStorage or
 * statically with a ready instance. get() resolves the provider, then passes the result on. The
 * static method makes the one module call and rejects a null OrderStorage.
 */
package eu.velromex.library.storage.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import eu.velromex.library.storage.sharedprefs.OrderStorage;
import eu.velromex.library.storage.sharedprefs.SharedPrefsStorage;

import javax.inject.Provider;

/**
 * Factory for OrderStorage. DaggerStorageComponent calls the static providesOrderStorage directly instead of
 * creating this factory.
 */
@SuppressWarnings("unchecked")
public final class StorageModule_ProvidesOrderStorageFactory implements Factory<OrderStorage> {
  private final StorageModule module;

  /**
   * Asked for a SharedPrefsStorage on every get(), with no caching in this class.
   */
  private final Provider<SharedPrefsStorage> sharedPrefsStorageProvider;

  public StorageModule_ProvidesOrderStorageFactory(StorageModule module,
      Provider<SharedPrefsStorage> sharedPrefsStorageProvider) {
    this.module = module;
    this.sharedPrefsStorageProvider = sharedPrefsStorageProvider;
  }

  @Override
  public OrderStorage get() {
    return providesOrderStorage(module, sharedPrefsStorageProvider.get());
  }

  /**
   * Performs no null checks; a missing module or provider shows up only when get() is called.
   */
  public static StorageModule_ProvidesOrderStorageFactory create(StorageModule module,
      Provider<SharedPrefsStorage> sharedPrefsStorageProvider) {
    return new StorageModule_ProvidesOrderStorageFactory(module, sharedPrefsStorageProvider);
  }

  public static OrderStorage providesOrderStorage(StorageModule instance,
      SharedPrefsStorage sharedPrefsStorage) {
    // Throws NullPointerException when the module yields null, so callers can rely on a non-null
    // OrderStorage.
    return Preconditions.checkNotNullFromProvides(instance.providesOrderStorage(sharedPrefsStorage));
  }
}
