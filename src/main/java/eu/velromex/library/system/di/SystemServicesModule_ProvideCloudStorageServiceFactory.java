/*
 * Adapts SystemServicesModule.provideCloudStorageService to the Factory interface. get() and the
 * static method both end in a single module call with no other inputs. The static method turns a
 * null result into a NullPointerException.
 */
package eu.velromex.library.system.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import eu.velromex.library.system.cloudstorage.CloudStorageService;

/**
 * Factory for CloudStorageService. DaggerSystemServicesComponent calls the static provideCloudStorageService directly instead of
 * creating this factory.
 */
@SuppressWarnings("unchecked")
public final class SystemServicesModule_ProvideCloudStorageServiceFactory implements Factory<CloudStorageService> {
  private final SystemServicesModule module;

  public SystemServicesModule_ProvideCloudStorageServiceFactory(SystemServicesModule module) {
    this.module = module;
  }

  @Override
  public CloudStorageService get() {
    return provideCloudStorageService(module);
  }

  /**
   * Does not check module; a null module fails only when get() runs.
   */
  public static SystemServicesModule_ProvideCloudStorageServiceFactory create(SystemServicesModule module) {
    return new SystemServicesModule_ProvideCloudStorageServiceFactory(module);
  }

  public static CloudStorageService provideCloudStorageService(SystemServicesModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideCloudStorageService());
  }
}
