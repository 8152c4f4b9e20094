/*
 * Supplies DriverOrderRepository from five dependencies: the order service, driver account
 * storage, location, telephony and root inspection. The constructor only stores their providers.
 * Each get() resolves all five and calls the module's providesDriverOrderRepository through the
 * static helper, which rejects a null result. create() is a plain wrapper around the constructor.
 */
package eu.velromex.library.repository.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import eu.velromex.library.network.service.DriverOrderService;
import eu.velromex.library.repository.repos.DriverOrderRepository;
import eu.velromex.library.storage.sharedprefs.DriverAccountStorage;
import eu.velromex.library.system.location.LocationService;
import eu.velromex.library.system.rootinspector.RootInspectorService;
import eu.velromex.library.system.telephony.TelephonyInfoService;

import javax.inject.Provider;

/**
 * Factory for DriverOrderRepository that holds one provider per dependency. Nothing is cached, so
 * every get() builds a new repository.
 */
@SuppressWarnings("unchecked")
public final class RepositoryModule_ProvidesDriverOrderRepositoryFactory implements Factory<DriverOrderRepository> {
  /**
   * The module whose providesDriverOrderRepository is called on every get(); the factory keeps no
   * built repository.
   */
  private final RepositoryModule module;

  private final Provider<DriverOrderService> driverOrderServiceProvider;

  private final Provider<DriverAccountStorage> driverAccountStorageProvider;

  private final Provider<LocationService> locationServiceProvider;

  private final Provider<TelephonyInfoService> telephonyServiceProvider;

  private final Provider<RootInspectorService> rootInspectorServiceProvider;

  /**
   * The assignments below must pair each parameter with its field; every provider has a distinct
   * type, so a swap fails to compile.
   */
  public RepositoryModule_ProvidesDriverOrderRepositoryFactory(RepositoryModule module,
      Provider<DriverOrderService> driverOrderServiceProvider, Provider<DriverAccountStorage> driverAccountStorageProvider, Provider<LocationService> locationServiceProvider, Provider<TelephonyInfoService> telephonyServiceProvider, Provider<RootInspectorService> rootInspectorServiceProvider) {
    this.module = module;
    this.driverOrderServiceProvider = driverOrderServiceProvider;
    this.driverAccountStorageProvider = driverAccountStorageProvider;
    this.locationServiceProvider = locationServiceProvider;
    this.telephonyServiceProvider = telephonyServiceProvider;
    this.rootInspectorServiceProvider = rootInspectorServiceProvider;
  }

  @Override
  public DriverOrderRepository get() {
    // Each provider is asked once per call, in field order; an exception from one leaves the
    // remaining providers and the module uncalled.
    return providesDriverOrderRepository(module, driverOrderServiceProvider.get(), driverAccountStorageProvider.get(), locationServiceProvider.get(), telephonyServiceProvider.get(), rootInspectorServiceProvider.get());
  }

  public static RepositoryModule_ProvidesDriverOrderRepositoryFactory create(RepositoryModule module,
      Provider<DriverOrderService> driverOrderServiceProvider, Provider<DriverAccountStorage> driverAccountStorageProvider, Provider<LocationService> locationServiceProvider, Provider<TelephonyInfoService> telephonyServiceProvider, Provider<RootInspectorService> rootInspectorServiceProvider) {
    // Only wraps the constructor; it adds no caching.
    return new RepositoryModule_ProvidesDriverOrderRepositoryFactory(module, driverOrderServiceProvider, driverAccountStorageProvider, locationServiceProvider, telephonyServiceProvider, rootInspectorServiceProvider);
  }

  public static DriverOrderRepository providesDriverOrderRepository(RepositoryModule instance,
      DriverOrderService driverOrderService, DriverAccountStorage driverAccountStorage, LocationService locationService, TelephonyInfoService telephonyService, RootInspectorService rootInspectorService) {
    // checkNotNullFromProvides turns a null from the module into a NullPointerException, so
    // callers of get() never see null.
    return Preconditions.checkNotNullFromProvides(instance.providesDriverOrderRepository(driverOrderService, driverAccountStorage, locationService, telephonyService, rootInspectorService));
  }
}
