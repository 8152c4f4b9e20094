/*
 * Supplies ClientOrderRepository. The module and the providers for the order service, client
 * account storage and location are kept at construction. Each get() resolves all three and calls
 * the module's providesClientOrderRepository through the static helper, which turns a null result
 * into an exception.
 */
package eu.velromex.library.repository.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import eu.velromex.library.network.service.ClientOrderService;
import eu.velromex.library.repository.repos.ClientOrderRepository;
import eu.velromex.library.storage.sharedprefs.ClientAccountStorage;
import eu.velromex.library.system.location.LocationService;

import javax.inject.Provider;

/**
 * Factory for ClientOrderRepository that holds one provider per dependency. Nothing is cached, so
 * every get() builds a new repository.
 */
@SuppressWarnings("unchecked")
public final class RepositoryModule_ProvidesClientOrderRepositoryFactory implements Factory<ClientOrderRepository> {
  /**
   * Module instance passed explicitly to the static helper, the only place in this class where its
   * method is called.
   */
  private final RepositoryModule module;

  private final Provider<ClientOrderService> clientOrderServiceProvider;

  /**
   * ClientAccountStorage is also a dependency of the ClientAccountRepository factory; each factory
   * asks its own provider for it.
   */
  private final Provider<ClientAccountStorage> clientAccountStorageProvider;

  private final Provider<LocationService> locationServiceProvider;

  public RepositoryModule_ProvidesClientOrderRepositoryFactory(RepositoryModule module,
      Provider<ClientOrderService> clientOrderServiceProvider, Provider<ClientAccountStorage> clientAccountStorageProvider, Provider<LocationService> locationServiceProvider) {
    this.module = module;
    this.clientOrderServiceProvider = clientOrderServiceProvider;
    this.clientAccountStorageProvider = clientAccountStorageProvider;
    this.locationServiceProvider = locationServiceProvider;
  }

  @Override
  public ClientOrderRepository get() {
    // The three providers are called in order each time, before the module; a failing provider
    // stops the call before any repository is built.
    return providesClientOrderRepository(module, clientOrderServiceProvider.get(), clientAccountStorageProvider.get(), locationServiceProvider.get());
  }

  public static RepositoryModule_ProvidesClientOrderRepositoryFactory create(RepositoryModule module,
      Provider<ClientOrderService> clientOrderServiceProvider, Provider<ClientAccountStorage> clientAccountStorageProvider, Provider<LocationService> locationServiceProvider) {
    return new RepositoryModule_ProvidesClientOrderRepositoryFactory(module, clientOrderServiceProvider, clientAccountStorageProvider, locationServiceProvider);
  }

  public static ClientOrderRepository providesClientOrderRepository(RepositoryModule instance,
      ClientOrderService clientOrderService, ClientAccountStorage clientAccountStorage, LocationService locationService) {
    // Throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.providesClientOrderRepository(clientOrderService, clientAccountStorage, locationService));
  }
}
