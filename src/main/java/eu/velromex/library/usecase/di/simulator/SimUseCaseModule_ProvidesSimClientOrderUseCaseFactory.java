/*
 * Supplies a SimClientOrderUseCase to the simulator graph. get() takes a SimClientOrderRepository
 * and a SimClientAccountRepository from their providers and gives them, with the stored
 * SimUseCaseModule, to the static providesSimClientOrderUseCase. That helper calls the module
 * method and passes the result through Dagger's null check, so the use case returned is never
 * null. Callers that already hold both repositories can use the static helper directly.
 */
package eu.velromex.library.usecase.di.simulator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import eu.velromex.library.repository.repos.simulator.SimClientAccountRepository;
import eu.velromex.library.repository.repos.simulator.SimClientOrderRepository;
import eu.velromex.library.usecase.usecases.simulator.SimClientOrderUseCase;

import javax.inject.Provider;

/**
 * Provider wrapper around SimUseCaseModule.providesSimClientOrderUseCase. create() only stores
 * the providers and fetches nothing until get().
 */
@SuppressWarnings("unchecked")
public final class SimUseCaseModule_ProvidesSimClientOrderUseCaseFactory implements Factory<SimClientOrderUseCase> {
  private final SimUseCaseModule module;

  /**
   * The field names match the non-simulator factory, but the types are the simulator repositories.
   */
  private final Provider<SimClientOrderRepository> clientOrderRepositoryProvider;

  private final Provider<SimClientAccountRepository> clientAccountRepositoryProvider;

  public SimUseCaseModule_ProvidesSimClientOrderUseCaseFactory(SimUseCaseModule module,
      Provider<SimClientOrderRepository> clientOrderRepositoryProvider, Provider<SimClientAccountRepository> clientAccountRepositoryProvider) {
    this.module = module;
    this.clientOrderRepositoryProvider = clientOrderRepositoryProvider;
    this.clientAccountRepositoryProvider = clientAccountRepositoryProvider;
  }

  @Override
  public SimClientOrderUseCase get() {
    // Both providers are asked on every call, order repository first, and the module method runs
    // each time.
    return providesSimClientOrderUseCase(module, clientOrderRepositoryProvider.get(), clientAccountRepositoryProvider.get());
  }

  public static SimUseCaseModule_ProvidesSimClientOrderUseCaseFactory create(SimUseCaseModule module,
      Provider<SimClientOrderRepository> clientOrderRepositoryProvider, Provider<SimClientAccountRepository> clientAccountRepositoryProvider) {
    return new SimUseCaseModule_ProvidesSimClientOrderUseCaseFactory(module, clientOrderRepositoryProvider, clientAccountRepositoryProvider);
  }

  public static SimClientOrderUseCase providesSimClientOrderUseCase(SimUseCaseModule instance,
      SimClientOrderRepository clientOrderRepository, SimClientAccountRepository clientAccountRepository) {
    // A null from the module throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.providesSimClientOrderUseCase(clientOrderRepository, clientAccountRepository));
  }
}
