/*
 * Produces a DriverAccountUseCase on demand. get() fetches a DriverAccountRepository and a
 * DriverOrderRepository and passes them, with the module held since construction, to
 * providesDriverAccountUseCase, whose static form serves both this class and direct callers. The
 * module method takes the account repository first, while the driver order factory passes the
 * order repository first.
 */
package eu.velromex.library.usecase.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import eu.velromex.library.repository.repos.DriverAccountRepository;
import eu.velromex.library.repository.repos.DriverOrderRepository;
import eu.velromex.library.usecase.usecases.DriverAccountUseCase;

import javax.inject.Provider;

/**
 * Provider wrapper around UseCaseModule.providesDriverAccountUseCase. create() only stores the
 * providers.
 */
@SuppressWarnings("unchecked")
public final class UseCaseModule_ProvidesDriverAccountUseCaseFactory implements Factory<DriverAccountUseCase> {
  private final UseCaseModule module;

  private final Provider<DriverAccountRepository> driverAccountRepositoryProvider;

  private final Provider<DriverOrderRepository> driverOrderRepositoryProvider;

  public UseCaseModule_ProvidesDriverAccountUseCaseFactory(UseCaseModule module,
      Provider<DriverAccountRepository> driverAccountRepositoryProvider, Provider<DriverOrderRepository> driverOrderRepositoryProvider) {
    this.module = module;
    this.driverAccountRepositoryProvider = driverAccountRepositoryProvider;
    this.driverOrderRepositoryProvider = driverOrderRepositoryProvider;
  }

  @Override
  public DriverAccountUseCase get() {
    // Every call asks both providers again, account repository first, and calls the module method
    // again.
    return providesDriverAccountUseCase(module, driverAccountRepositoryProvider.get(), driverOrderRepositoryProvider.get());
  }

  public static UseCaseModule_ProvidesDriverAccountUseCaseFactory create(UseCaseModule module,
      Provider<DriverAccountRepository> driverAccountRepositoryProvider, Provider<DriverOrderRepository> driverOrderRepositoryProvider) {
    return new UseCaseModule_ProvidesDriverAccountUseCaseFactory(module, driverAccountRepositoryProvider, driverOrderRepositoryProvider);
  }

  public static DriverAccountUseCase providesDriverAccountUseCase(UseCaseModule instance,
      DriverAccountRepository driverAccountRepository, DriverOrderRepository driverOrderRepository) {
    // The module's return value is checked here, so a null provision fails at injection rather
    // than later at first use.
    return Preconditions.checkNotNullFromProvides(instance.providesDriverAccountUseCase(driverAccountRepository, driverOrderRepository));
  }
}
