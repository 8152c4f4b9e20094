/*
 * Adapts SystemServicesModule.providesConnectivityService to the Factory interface. get() forwards
 * to the static method, which makes one module call and throws NullPointerException if the result
 * is null. The module is the only input.
 */
package eu.velromex.library.system.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import eu.velromex.library.system.connectivity.ConnectivityService;

/**
 * Factory for ConnectivityService. DaggerSystemServicesComponent calls the static providesConnectivityService directly instead of
 * creating this factory.
 */
@SuppressWarnings("unchecked")
public final class SystemServicesModule_ProvidesConnectivityServiceFactory implements Factory<ConnectivityService> {
  private final SystemServicesModule module;

  public SystemServicesModule_ProvidesConnectivityServiceFactory(SystemServicesModule module) {
    this.module = module;
  }

  @Override
  public ConnectivityService get() {
    return providesConnectivityService(module);
  }

  /**
   * Performs no validation; a null module is found only when get() calls into it.
   */
  public static SystemServicesModule_ProvidesConnectivityServiceFactory create(SystemServicesModule module) {
    return new SystemServicesModule_ProvidesConnectivityServiceFactory(module);
  }

  public static ConnectivityService providesConnectivityService(SystemServicesModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providesConnectivityService());
  }
}
