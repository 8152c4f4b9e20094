/*
 * Builds a SimDriverAccountUseCase from the simulator repositories. get() requests a
 * SimDriverAccountRepository and then a SimDriverOrderRepository, and hands both, with the stored
 * SimUseCaseModule, to the static providesSimDriverAccountUseCase. That helper runs the module
 * method and rejects a null result before returning it. The argument order follows the module
 * method, account repository first, which differs from the driver order factory in this package.
 */
package eu.velromex.library.usecase.di.simulator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import eu.velromex.library.repository.repos.simulator.SimDriverAccountRepository;
import eu.velromex.library.repository.repos.simulator.SimDriverOrderRepository;
import eu.velromex.library.usecase.usecases.simulator.SimDriverAccountUseCase;

import javax.inject.Provider;

/**
 * Provider wrapper around SimUseCaseModule.providesSimDriverAccountUseCase. create() only stores
 * the providers and fetches nothing until get().
 */
@SuppressWarnings("unchecked")
public final class SimUseCaseModule_ProvidesSimDriverAccountUseCaseFactory implements Factory<SimDriverAccountUseCase> {
  private final SimUseCaseModule module;

  private final Provider<SimDriverAccountRepository> driverAccountRepositoryProvider;

  private final Provider<SimDriverOrderRepository> driverOrderRepositoryProvider;

  public SimUseCaseModule_ProvidesSimDriverAccountUseCaseFactory(SimUseCaseModule module,
      Provider<SimDriverAccountRepository> driverAccountRepositoryProvider, Provider<SimDriverOrderRepository> driverOrderRepositoryProvider) {
    this.module = module;
    this.driverAccountRepositoryProvider = driverAccountRepositoryProvider;
    this.driverOrderRepositoryProvider = driverOrderRepositoryProvider;
  }

  @Override
  public SimDriverAccountUseCase get() {
    // Each call repeats both provider lookups and the module call, so any sharing of instances
    // comes from the providers' own scoping.
    return providesSimDriverAccountUseCase(module, driverAccountRepositoryProvider.get(), driverOrderRepositoryProvider.get());
  }

  public static SimUseCaseModule_ProvidesSimDriverAccountUseCaseFactory create(SimUseCaseModule module,
      Provider<SimDriverAccountRepository> driverAccountRepositoryProvider, Provider<SimDriverOrderRepository> driverOrderRepositoryProvider) {
    return new SimUseCaseModule_ProvidesSimDriverAccountUseCaseFactory(module, driverAccountRepositoryProvider, driverOrderRepositoryProvider);
  }

  public static SimDriverAccountUseCase providesSimDriverAccountUseCase(SimUseCaseModule instance,
      SimDriverAccountRepository driverAccountRepository, SimDriverOrderRepository driverOrderRepository) {
    // NullPointerException is thrown here when the module returns null, and also at the method
    // call when instance is null.
    return Preconditions.checkNotNullFromProvides(instance.providesSimDriverAccountUseCase(driverAccountRepository, driverOrderRepository));
  }
}
