/*
 * Bridges SystemServicesModule.providesRootInspectorService to Dagger's Factory of
 * RootInspectorService. The stored module is the only state. Every get() calls the static method,
 * which invokes the module and null-checks its answer.
 */
package eu.velromex.library.system.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import eu.velromex.library.system.rootinspector.RootInspectorService;

/**
 * Factory for RootInspectorService. DaggerSystemServicesComponent calls the static providesRootInspectorService directly instead of
 * creating this factory.
 */
@SuppressWarnings("unchecked")
public final class SystemServicesModule_ProvidesRootInspectorServiceFactory implements Factory<RootInspectorService> {
  private final SystemServicesModule module;

  public SystemServicesModule_ProvidesRootInspectorServiceFactory(SystemServicesModule module) {
    this.module = module;
  }

  @Override
  public RootInspectorService get() {
    return providesRootInspectorService(module);
  }

  public static SystemServicesModule_ProvidesRootInspectorServiceFactory create(SystemServicesModule module) {
    // create and the public constructor build the same object. Either way the factory is bound to
    // one module for its whole life.
    return new SystemServicesModule_ProvidesRootInspectorServiceFactory(module);
  }

  public static RootInspectorService providesRootInspectorService(SystemServicesModule instance) {
    // A null from the module method is turned into a NullPointerException before it can be
    // injected.
    return Preconditions.checkNotNullFromProvides(instance.providesRootInspectorService());
  }
}
