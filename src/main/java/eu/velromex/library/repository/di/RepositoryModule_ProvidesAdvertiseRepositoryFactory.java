/*
 * Supplies AdvertiseRepository to dependency injection. The constructor stores the module and
 * three providers. Each get() pulls one value from every provider and hands them to the module's
 * providesAdvertiseRepository through the static helper, which rejects a null result.
 */
package eu.velromex.library.repository.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import eu.velromex.library.network.service.AdvertiseService;
import eu.velromex.library.repository.repos.AdvertiseRepository;
import eu.velromex.library.system.location.LocationService;
import eu.velromex.library.system.telephony.TelephonyInfoService;

import javax.inject.Provider;

/**
 * Factory for AdvertiseRepository that holds one provider per dependency. Nothing is cached, so
 * every get() builds a new repository.
 */
@SuppressWarnings("unchecked")
public final class RepositoryModule_ProvidesAdvertiseRepositoryFactory implements Factory<AdvertiseRepository> {
  /**
   * The module instance whose providesAdvertiseRepository builds the repository; the static helper
   * receives it as an explicit argument rather than reading this field.
   */
  private final RepositoryModule module;

  private final Provider<AdvertiseService> advertiseServiceProvider;

  private final Provider<LocationService> locationServiceProvider;

  private final Provider<TelephonyInfoService> telephonyInfoServiceProvider;

  /**
   * Stores the providers without calling them, so no dependency is built until get() runs.
   */
  public RepositoryModule_ProvidesAdvertiseRepositoryFactory(RepositoryModule module,
      Provider<AdvertiseService> advertiseServiceProvider, Provider<LocationService> locationServiceProvider, Provider<TelephonyInfoService> telephonyInfoServiceProvider) {
    this.module = module;
    this.advertiseServiceProvider = advertiseServiceProvider;
    this.locationServiceProvider = locationServiceProvider;
    this.telephonyInfoServiceProvider = telephonyInfoServiceProvider;
  }

  @Override
  public AdvertiseRepository get() {
    // Providers are asked in parameter order on every call; if one throws, the later ones and the
    // module are never reached.
    return providesAdvertiseRepository(module, advertiseServiceProvider.get(), locationServiceProvider.get(), telephonyInfoServiceProvider.get());
  }

  /**
   * Only wraps the constructor; it adds no checks and no caching.
   */
  public static RepositoryModule_ProvidesAdvertiseRepositoryFactory create(RepositoryModule module,
      Provider<AdvertiseService> advertiseServiceProvider, Provider<LocationService> locationServiceProvider, Provider<TelephonyInfoService> telephonyInfoServiceProvider) {
    return new RepositoryModule_ProvidesAdvertiseRepositoryFactory(module, advertiseServiceProvider, locationServiceProvider, telephonyInfoServiceProvider);
  }

  public static AdvertiseRepository providesAdvertiseRepository(RepositoryModule instance,
      AdvertiseService advertiseService, LocationService locationService, TelephonyInfoService telephonyInfoService) {
    // checkNotNullFromProvides throws a NullPointerException when the module returns null, so
    // get() never hands out null.
    return Preconditions.checkNotNullFromProvides(instance.providesAdvertiseRepository(advertiseService, locationService, telephonyInfoService));
  }
}
