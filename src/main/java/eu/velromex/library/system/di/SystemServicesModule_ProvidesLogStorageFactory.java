/*
 * Wraps SystemServicesModule.providesLogStorage behind Dagger's Factory interface for
 * MinioStorageImplementation. get() and the static method follow one path: the module method runs
 * on every call and its result passes a null check, so nothing here caches the storage.
 */
package eu.velromex.library.system.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import eu.velromex.library.system.cloudstorage.MinioStorageImplementation;

/**
 * Factory for MinioStorageImplementation. DaggerSystemServicesComponent calls the static providesLogStorage directly instead of
 * creating this factory.
 */
@SuppressWarnings("unchecked")
public final class SystemServicesModule_ProvidesLogStorageFactory implements Factory<MinioStorageImplementation> {
  private final SystemServicesModule module;

  public SystemServicesModule_ProvidesLogStorageFactory(SystemServicesModule module) {
    this.module = module;
  }

  @Override
  public MinioStorageImplementation get() {
    return providesLogStorage(module);
  }

  public static SystemServicesModule_ProvidesLogStorageFactory create(SystemServicesModule module) {
    return new SystemServicesModule_ProvidesLogStorageFactory(module);
  }

  public static MinioStorageImplementation providesLogStorage(SystemServicesModule instance) {
    // checkNotNullFromProvides throws NullPointerException when the module returns null, so no
    // caller receives a null storage.
    return Preconditions.checkNotNullFromProvides(instance.providesLogStorage());
  }
}
