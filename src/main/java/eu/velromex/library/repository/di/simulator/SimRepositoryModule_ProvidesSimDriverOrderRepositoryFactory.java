/*
 * Lets the simulator driver order repository be built from five providers via get(), or from ready
 * values via the static providesSimDriverOrderRepository. Both paths end in the module's provider,
 * and its result is null-checked before being returned. The factory keeps only the module and
 * provider references, so each get() fetches fresh dependency values and produces a new
 * repository.
 */
package eu.velromex.library.repository.di.simulator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import eu.velromex.library.network.service.DriverOrderService;
import eu.velromex.library.repository.repos.simulator.SimDriverOrderRepository;
import eu.velromex.library.storage.sharedprefs.DriverAccountStorage;
import eu.velromex.library.system.location.LocationService;
import eu.velromex.library.system.rootinspector.RootInspectorService;
import eu.velromex.library.system.telephony.TelephonyInfoService;

import javax.inject.Provider;

/**
 * Factory for SimDriverOrderRepository that holds one provider per dependency.
 * DaggerSimRepositoryComponent calls the static method directly instead of creating this factory.
 */
@SuppressWarnings("unchecked")
public final class SimRepositoryModule_ProvidesSimDriverOrderRepositoryFactory implements Factory<SimDriverOrderRepository> {
  private final SimRepositoryModule module;

  private final Provider<DriverOrderService> driverOrderServiceProvider;

  /**
   * Driver order construction reads the driver account storage rather than an order-specific
   * storage, matching the second parameter of the module provider.
   */
  private final Provider<DriverAccountStorage> driverAccountStorageProvider;

  private final Provider<LocationService> locationServiceProvider;

  private final Provider<TelephonyInfoService> telephonyServiceProvider;

  private final Provider<RootInspectorService> rootInspectorServiceProvider;

  public SimRepositoryModule_ProvidesSimDriverOrderRepositoryFactory(SimRepositoryModule module,
      Provider<DriverOrderService> driverOrderServiceProvider, Provider<DriverAccountStorage> driverAccountStorageProvider, Provider<LocationService> locationServiceProvider, Provider<TelephonyInfoService> telephonyServiceProvider, Provider<RootInspectorService> rootInspectorServiceProvider) {
    this.module = module;
    this.driverOrderServiceProvider = driverOrderServiceProvider;
    this.driverAccountStorageProvider = driverAccountStorageProvider;
    this.locationServiceProvider = locationServiceProvider;
    this.telephonyServiceProvider = telephonyServiceProvider;
    this.rootInspectorServiceProvider = rootInspectorServiceProvider;
  }

  /**
   * Values are drawn in parameter order: order service, account storage, location, telephony, then
   * root inspector. If locationServiceProvider throws, neither the telephony provider nor the root
   * inspector provider is called.
   */
  @Override
  public SimDriverOrderRepository get() {
    return providesSimDriverOrderRepository(module, driverOrderServiceProvider.get(), driverAccountStorageProvider.get(), locationServiceProvider.get(), telephonyServiceProvider.get(), rootInspectorServiceProvider.get());
  }

  /**
   * Only wraps the constructor; nothing is validated or fetched.
   */
  public static SimRepositoryModule_ProvidesSimDriverOrderRepositoryFactory create(SimRepositoryModule module,
      Provider<DriverOrderService> driverOrderServiceProvider, Provider<DriverAccountStorage> driverAccountStorageProvider, Provider<LocationService> locationServiceProvider, Provider<TelephonyInfoService> telephonyServiceProvider, Provider<RootInspectorService> rootInspectorServiceProvider) {
    return new SimRepositoryModule_ProvidesSimDriverOrderRepositoryFactory(module, driverOrderServiceProvider, driverAccountStorageProvider, locationServiceProvider, telephonyServiceProvider, rootInspectorServiceProvider);
  }

  /**
   * Forwards the five values by position to the module method, which builds the implementation
   * without the module's config; a null result throws NullPointerException from
   * checkNotNullFromProvides.
   */
  public static SimDriverOrderRepository providesSimDriverOrderRepository(SimRepositoryModule instance,
      DriverOrderService driverOrderService, DriverAccountStorage driverAccountStorage, LocationService locationService, TelephonyInfoService telephonyService, RootInspectorService rootInspectorService) {
    return Preconditions.checkNotNullFromProvides(instance.providesSimDriverOrderRepository(driverOrderService, driverAccountStorage, locationService, telephonyService, rootInspectorService));
  }
}
