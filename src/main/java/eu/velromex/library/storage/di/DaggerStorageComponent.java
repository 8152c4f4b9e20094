/*
 * Assembles a StorageComponent in two steps: builder() hands out a Builder that must receive a
 * non-null StorageModule, and build() wraps that module in StorageComponentImpl. Each getter on
 * the implementation forwards to the static provides method of the matching factory class. The
 * account, order and settings getters first ask the module for a SharedPrefsStorage and pass it
 * in. The module is the only state the component keeps, and every getter reads it afresh.
 */
package eu.velromex.library.storage.di;

import dagger.internal.Preconditions;

import eu.velromex.library.storage.sharedprefs.ClientAccountStorage;
import eu.velromex.library.storage.sharedprefs.DriverAccountStorage;
import eu.velromex.library.storage.sharedprefs.OrderStorage;
import eu.velromex.library.storage.sharedprefs.SettingsStorage;
import eu.velromex.library.storage.sharedprefs.SharedPrefsStorage;

/**
 * Builds storages from a StorageModule. Nothing is scoped: every getter calls into the module
 * again, and each storage gets the SharedPrefsStorage of a fresh module call.
 */
@SuppressWarnings("unchecked")
public final class DaggerStorageComponent {
  /**
   * Private, so the builder is the only way to obtain a component.
   */
  private DaggerStorageComponent() {}

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private StorageModule storageModule;

    private Builder() {}

    public Builder storageModule(StorageModule storageModule) {
      // A null module is refused here with a NullPointerException; calling this twice keeps the
      // last module given.
      this.storageModule = Preconditions.checkNotNull(storageModule);
      return this;
    }

    public StorageComponent build() {
      // Throws IllegalStateException when storageModule() was never called, so no component exists
      // without a module.
      Preconditions.checkBuilderRequirement(storageModule, StorageModule.class);
      return new StorageComponentImpl(storageModule);
    }
  }

  private static final class StorageComponentImpl implements StorageComponent {
    /**
     * Final and set once in the constructor, so every getter works against the module passed to
     * build().
     */
    private final StorageModule storageModule;

    private final StorageComponentImpl storageComponentImpl = this;

    private StorageComponentImpl(StorageModule storageModuleParam) {
      this.storageModule = storageModuleParam;

    }

    @Override
    public SharedPrefsStorage getSharedPrefsStorage() {
      return StorageModule_ProvidesSharedPrefsStorageFactory.providesSharedPrefsStorage(storageModule);
    }

    @Override
    public DriverAccountStorage getDriverAccountStorage() {
      // The inner call runs first and produces the SharedPrefsStorage argument; a null from either
      // module method stops the call with a NullPointerException.
      return StorageModule_ProvidesDriverAccountStorageFactory.providesDriverAccountStorage(storageModule, StorageModule_ProvidesSharedPrefsStorageFactory.providesSharedPrefsStorage(storageModule));
    }

    @Override
    public ClientAccountStorage getClientAccountStorage() {
      return StorageModule_ProvidesClientAccountStorageFactory.providesClientAccountStorage(storageModule, StorageModule_ProvidesSharedPrefsStorageFactory.providesSharedPrefsStorage(storageModule));
    }

    @Override
    public OrderStorage getOrderStorage() {
      return StorageModule_ProvidesOrderStorageFactory.providesOrderStorage(storageModule, StorageModule_ProvidesSharedPrefsStorageFactory.providesSharedPrefsStorage(storageModule));
    }

    @Override
    public SettingsStorage getSettingsStorage() {
      return StorageModule_ProvidesSettingsStorageFactory.providesSettingsStorage(storageModule, StorageModule_ProvidesSharedPrefsStorageFactory.providesSharedPrefsStorage(storageModule));
    }
  }
}
