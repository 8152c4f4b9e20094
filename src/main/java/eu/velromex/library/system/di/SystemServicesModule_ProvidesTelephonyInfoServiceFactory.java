/*
 * Adapts SystemServicesModule.providesTelephonyInfoService to Dagger's Factory interface. The
 * instance keeps only the module. Each get() runs the static method, which asks the module again
 * and null-checks the answer.
 */
package eu.velromex.library.system.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import eu.velromex.library.system.telephony.TelephonyInfoService;

/**
 * Factory for TelephonyInfoService. DaggerSystemServicesComponent calls the static providesTelephonyInfoService directly instead of
 * creating this factory.
 */
@SuppressWarnings("unchecked")
public final class SystemServicesModule_ProvidesTelephonyInfoServiceFactory implements Factory<TelephonyInfoService> {
  private final SystemServicesModule module;

  public SystemServicesModule_ProvidesTelephonyInfoServiceFactory(SystemServicesModule module) {
    this.module = module;
  }

  @Override
  public TelephonyInfoService get() {
    // The module method runs again on every get(). Whether callers share one service is therefore
    // up to the module.
    return providesTelephonyInfoService(module);
  }

  public static SystemServicesModule_ProvidesTelephonyInfoServiceFactory create(SystemServicesModule module) {
    return new SystemServicesModule_ProvidesTelephonyInfoServiceFactory(module);
  }

  public static TelephonyInfoService providesTelephonyInfoService(SystemServicesModule instance) {
    // A null return is rejected with a NullPointerException instead of being handed on.
    return Preconditions.checkNotNullFromProvides(instance.providesTelephonyInfoService());
  }
}
