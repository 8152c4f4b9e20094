/*
 * Wraps SystemServicesModule.providesUpdateService in a Dagger Factory of UpdateService. get() and
 * the static providesUpdateService share one path: call the module, then reject null. The factory
 * stores nothing else.
 */
package eu.velromex.library.system.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import eu.velromex.library.system.update.UpdateService;

/**
 * Factory for UpdateService. DaggerSystemServicesComponent calls the static providesUpdateService directly instead of
 * creating this factory.
 */
@SuppressWarnings("unchecked")
public final class SystemServicesModule_ProvidesUpdateServiceFactory implements Factory<UpdateService> {
  private final SystemServicesModule module;

  public SystemServicesModule_ProvidesUpdateServiceFactory(SystemServicesModule module) {
    this.module = module;
  }

  @Override
  public UpdateService get() {
    return providesUpdateService(module);
  }

  public static SystemServicesModule_ProvidesUpdateServiceFactory create(SystemServicesModule module) {
    return new SystemServicesModule_ProvidesUpdateServiceFactory(module);
  }

  public static UpdateService providesUpdateService(SystemServicesModule instance) {
    // A null UpdateService from the module surfaces here as a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.providesUpdateService());
  }
}
