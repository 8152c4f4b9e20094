/*
 * Builds a SimDriverOrderUseCase. get() requests a SimDriverOrderRepository and then a
 * SimDriverAccountRepository, and forwards them with the stored SimUseCaseModule to the static
 * providesSimDriverOrderUseCase, which invokes the module method and checks the result for null.
 * The order repository comes first, matching the module method's parameter list and the
 * non-simulator driver order factory. Callers can use the static method directly with repositories
 * they already hold.
 */
package eu.velromex.library.usecase.di.simulator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import eu.velromex.library.repository.repos.simulator.SimDriverAccountRepository;
import eu.velromex.library.repository.repos.simulator.SimDriverOrderRepository;
import eu.velromex.library.usecase.usecases.simulator.SimDriverOrderUseCase;

import javax.inject.Provider;

/**
 * Provider wrapper around SimUseCaseModule.providesSimDriverOrderUseCase. create() only stores
 * the providers and fetches nothing until get().
 */
@SuppressWarnings("unchecked")
public final class SimUseCaseModule_ProvidesSimDriverOrderUseCaseFactory implements Factory<SimDriverOrderUseCase> {
  private final SimUseCaseModule module;

  /**
   * These are the simulator-specific repository types; the providers are kept as given and called
   * only in get().
   */
  private final Provider<SimDriverOrderRepository> driverOrderRepositoryProvider;

  private final Provider<SimDriverAccountRepository> driverAccountRepositoryProvider;

  public SimUseCaseModule_ProvidesSimDriverOrderUseCaseFactory(SimUseCaseModule module,
      Provider<SimDriverOrderRepository> driverOrderRepositoryProvider, Provider<SimDriverAccountRepository> driverAccountRepositoryProvider) {
    this.module = module;
    this.driverOrderRepositoryProvider = driverOrderRepositoryProvider;
    this.driverAccountRepositoryProvider = driverAccountRepositoryProvider;
  }

  @Override
  public SimDriverOrderUseCase get() {
    // No result is cached, so every call yields whatever the module method returns for freshly
    // requested repositories.
    return providesSimDriverOrderUseCase(module, driverOrderRepositoryProvider.get(), driverAccountRepositoryProvider.get());
  }

  public static SimUseCaseModule_ProvidesSimDriverOrderUseCaseFactory create(SimUseCaseModule module,
      Provider<SimDriverOrderRepository> driverOrderRepositoryProvider, Provider<SimDriverAccountRepository> driverAccountRepositoryProvider) {
    return new SimUseCaseModule_ProvidesSimDriverOrderUseCaseFactory(module, driverOrderRepositoryProvider, driverAccountRepositoryProvider);
  }

  public static SimDriverOrderUseCase providesSimDriverOrderUseCase(SimUseCaseModule instance,
      SimDriverOrderRepository driverOrderRepository, SimDriverAccountRepository driverAccountRepository) {
    // Fails with NullPointerException if the module method returns null.
    return Preconditions.checkNotNullFromProvides(instance.providesSimDriverOrderUseCase(driverOrderRepository, driverAccountRepository));
  }
}
