/*
 * Lets the simulator client order repository be built either through a Factory holding three
 * providers or through a static call with ready values. On every call, get() pulls the client
 * order service, client account storage and location service from their providers in that order.
 * It hands them to the static method, which calls the module and null-checks the result.
 */
package eu.velromex.library.repository.di.simulator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import eu.velromex.library.network.service.ClientOrderService;
import eu.velromex.library.repository.repos.simulator.SimClientOrderRepository;
import eu.velromex.library.storage.sharedprefs.ClientAccountStorage;
import eu.velromex.library.system.location.LocationService;

import javax.inject.Provider;

/**
 * Factory for SimClientOrderRepository that holds one provider per dependency.
 * DaggerSimRepositoryComponent calls the static method directly instead of creating this factory.
 */
@SuppressWarnings("unchecked")
public final class SimRepositoryModule_ProvidesSimClientOrderRepositoryFactory implements Factory<SimClientOrderRepository> {
  private final SimRepositoryModule module;

  private final Provider<ClientOrderService> clientOrderServiceProvider;

  private final Provider<ClientAccountStorage> clientAccountStorageProvider;

  private final Provider<LocationService> locationServiceProvider;

  public SimRepositoryModule_ProvidesSimClientOrderRepositoryFactory(SimRepositoryModule module,
      Provider<ClientOrderService> clientOrderServiceProvider, Provider<ClientAccountStorage> clientAccountStorageProvider, Provider<LocationService> locationServiceProvider) {
    this.module = module;
    this.clientOrderServiceProvider = clientOrderServiceProvider;
    this.clientAccountStorageProvider = clientAccountStorageProvider;
    this.locationServiceProvider = locationServiceProvider;
  }

  /**
   * With only three providers, a failure in the first, clientOrderServiceProvider, stops the call
   * before the storage and location providers run; each successful call returns a newly
   * constructed repository.
   */
  @Override
  public SimClientOrderRepository get() {
    return providesSimClientOrderRepository(module, clientOrderServiceProvider.get(), clientAccountStorageProvider.get(), locationServiceProvider.get());
  }

  public static SimRepositoryModule_ProvidesSimClientOrderRepositoryFactory create(SimRepositoryModule module,
      Provider<ClientOrderService> clientOrderServiceProvider, Provider<ClientAccountStorage> clientAccountStorageProvider, Provider<LocationService> locationServiceProvider) {
    return new SimRepositoryModule_ProvidesSimClientOrderRepositoryFactory(module, clientOrderServiceProvider, clientAccountStorageProvider, locationServiceProvider);
  }

  /**
   * The module method declares non-null Kotlin parameters, so a null argument throws
   * NullPointerException on entry to it; a null result is rejected by checkNotNullFromProvides.
   */
  public static SimClientOrderRepository providesSimClientOrderRepository(SimRepositoryModule instance,
      ClientOrderService clientOrderService, ClientAccountStorage clientAccountStorage, LocationService locationService) {
    return Preconditions.checkNotNullFromProvides(instance.providesSimClientOrderRepository(clientOrderService, clientAccountStorage, locationService));
  }
}
