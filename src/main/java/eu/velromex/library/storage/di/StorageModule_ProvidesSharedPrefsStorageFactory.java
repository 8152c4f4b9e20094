/*
 * Lets StorageModule.providesSharedPrefsStorage be used as a Provider. The module is its only
 * input, and each get() calls the module once more. Every other storage factory takes this value
 * as its dependency.
 */
package eu.velromex.library.storage.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import eu.velromex.library.storage.sharedprefs.SharedPrefsStorage;

/**
 * Factory for SharedPrefsStorage. DaggerStorageComponent calls the static providesSharedPrefsStorage
 * directly instead of creating this factory.
 */
@SuppressWarnings("unchecked")
public final class StorageModule_ProvidesSharedPrefsStorageFactory implements Factory<SharedPrefsStorage> {
  private final StorageModule module;

  public StorageModule_ProvidesSharedPrefsStorageFactory(StorageModule module) {
    this.module = module;
  }

  @Override
  public SharedPrefsStorage get() {
    return providesSharedPrefsStorage(module);
  }

  public static StorageModule_ProvidesSharedPrefsStorageFactory create(StorageModule module) {
    return new StorageModule_ProvidesSharedPrefsStorageFactory(module);
  }

  public static SharedPrefsStorage providesSharedPrefsStorage(StorageModule instance) {
    // Makes exactly one module call per invocation and throws NullPointerException if it returns
    // null. DaggerStorageComponent calls this method once per storage getter.
    return Preconditions.checkNotNullFromProvides(instance.providesSharedPrefsStorage());
  }
}
