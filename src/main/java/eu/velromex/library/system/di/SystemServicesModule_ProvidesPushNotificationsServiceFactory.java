/*
 * Adapts SystemServicesModule.providesPushNotificationsService to Dagger's Factory contract. get()
 * delegates to the static providesPushNotificationsService, which asks the module for a fresh
 * result on every call and rejects null.
 */
package eu.velromex.library.system.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import eu.velromex.library.system.push.PushNotificationsService;

/**
 * Factory for PushNotificationsService. DaggerSystemServicesComponent calls the static providesPushNotificationsService directly instead of
 * creating this factory.
 */
@SuppressWarnings("unchecked")
public final class SystemServicesModule_ProvidesPushNotificationsServiceFactory implements Factory<PushNotificationsService> {
  /**
   * This is the only state the factory has. It is set once by the constructor or by create.
   */
  private final SystemServicesModule module;

  public SystemServicesModule_ProvidesPushNotificationsServiceFactory(SystemServicesModule module) {
    this.module = module;
  }

  @Override
  public PushNotificationsService get() {
    return providesPushNotificationsService(module);
  }

  public static SystemServicesModule_ProvidesPushNotificationsServiceFactory create(SystemServicesModule module) {
    return new SystemServicesModule_ProvidesPushNotificationsServiceFactory(module);
  }

  public static PushNotificationsService providesPushNotificationsService(SystemServicesModule instance) {
    // A null from the module becomes a NullPointerException thrown from this call.
    return Preconditions.checkNotNullFromProvides(instance.providesPushNotificationsService());
  }
}
