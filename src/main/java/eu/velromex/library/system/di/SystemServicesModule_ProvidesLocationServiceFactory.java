/*
 * Adapts SystemServicesModule.providesLocationService to the Factory interface. Every get() goes
 * through the static method, which makes one module call. A null result from the module is refused
 * with a NullPointerException.
 */
package eu.velromex.library.system.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import eu.velromex.library.system.location.LocationService;

/**
 * Factory for LocationService. DaggerSystemServicesComponent calls the static providesLocationService directly instead of
 * creating this factory.
 */
@SuppressWarnings("unchecked")
public final class SystemServicesModule_ProvidesLocationServiceFactory implements Factory<LocationService> {
  private final SystemServicesModule module;

  public SystemServicesModule_ProvidesLocationServiceFactory(SystemServicesModule module) {
    this.module = module;
  }

  @Override
  public LocationService get() {
    return providesLocationService(module);
  }

  /**
   * Keeps the module as given, unchecked; a null fails at the first get().
   */
  public static SystemServicesModule_ProvidesLocationServiceFactory create(SystemServicesModule module) {
    return new SystemServicesModule_ProvidesLocationServiceFactory(module);
  }

  public static LocationService providesLocationService(SystemServicesModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providesLocationService());
  }
}
