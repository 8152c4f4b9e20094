/*
 * Adapts SystemServicesModule.providesFileStorage to the Factory interface, typed with the
 * concrete storage class rather than CloudStorageService. Each get() makes one new module call,
 * whose result is checked for null.
 */
package eu.velromex.library.system.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import eu.velromex.library.system.cloudstorage.FirebaseStorageImplementation;

/**
 * Factory for FirebaseStorageImplementation. DaggerSystemServicesComponent calls the static providesFileStorage directly instead of
 * creating this factory.
 */
@SuppressWarnings("unchecked")
public final class SystemServicesModule_ProvidesFileStorageFactory implements Factory<FirebaseStorageImplementation> {
  private final SystemServicesModule module;

  public SystemServicesModule_ProvidesFileStorageFactory(SystemServicesModule module) {
    this.module = module;
  }

  @Override
  public FirebaseStorageImplementation get() {
    return providesFileStorage(module);
  }

  /**
   * Only wraps the module; a null argument fails later, at get().
   */
  public static SystemServicesModule_ProvidesFileStorageFactory create(SystemServicesModule module) {
    return new SystemServicesModule_ProvidesFileStorageFactory(module);
  }

  public static FirebaseStorageImplementation providesFileStorage(SystemServicesModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providesFileStorage());
  }
}
