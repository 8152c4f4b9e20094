/*
 * Adapts SystemServicesModule.providesFirebaseService to the Factory interface. The module is its
 * only input, and every get() makes one fresh module call. The static method throws
 * NullPointerException if the module returns null.
 */
package eu.velromex.library.system.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import eu.velromex.library.system.firebase.FirebaseService;

/**
 * Factory for FirebaseService. DaggerSystemServicesComponent calls the static providesFirebaseService directly instead of
 * creating this factory.
 */
@SuppressWarnings("unchecked")
public final class SystemServicesModule_ProvidesFirebaseServiceFactory implements Factory<FirebaseService> {
  private final SystemServicesModule module;

  public SystemServicesModule_ProvidesFirebaseServiceFactory(SystemServicesModule module) {
    this.module = module;
  }

  @Override
  public FirebaseService get() {
    return providesFirebaseService(module);
  }

  /**
   * No null check on module here; one shows up at get().
   */
  public static SystemServicesModule_ProvidesFirebaseServiceFactory create(SystemServicesModule module) {
    return new SystemServicesModule_ProvidesFirebaseServiceFactory(module);
  }

  public static FirebaseService providesFirebaseService(SystemServicesModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providesFirebaseService());
  }
}
