/*
 * Exposes SystemServicesModule.providesMailService as a Dagger Factory of MailService. The factory
 * holds only the module. Each get() goes through the static method, which calls the module again
 * and passes the result through Dagger's null check.
 */
package eu.velromex.library.system.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import eu.velromex.library.system.mail.MailService;

/**
 * Factory for MailService. DaggerSystemServicesComponent calls the static providesMailService directly instead of
 * creating this factory.
 */
@SuppressWarnings("unchecked")
public final class SystemServicesModule_ProvidesMailServiceFactory implements Factory<MailService> {
  private final SystemServicesModule module;

  public SystemServicesModule_ProvidesMailServiceFactory(SystemServicesModule module) {
    this.module = module;
  }

  @Override
  public MailService get() {
    return providesMailService(module);
  }

  public static SystemServicesModule_ProvidesMailServiceFactory create(SystemServicesModule module) {
    return new SystemServicesModule_ProvidesMailServiceFactory(module);
  }

  public static MailService providesMailService(SystemServicesModule instance) {
    // A null from the module ends here in a NullPointerException and never reaches an injection
    // site.
    return Preconditions.checkNotNullFromProvides(instance.providesMailService());
  }
}
