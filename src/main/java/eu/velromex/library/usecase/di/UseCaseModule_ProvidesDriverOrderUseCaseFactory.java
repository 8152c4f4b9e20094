/*
 * Produces a DriverOrderUseCase. get() requests a DriverOrderRepository and then a
 * DriverAccountRepository, and forwards them in that order with the stored module to the static
 * providesDriverOrderUseCase. That method invokes the module's provides method and passes the
 * result through checkNotNullFromProvides before returning it. The argument order must follow the
 * module method's parameters, order repository first, which is the reverse of the driver account
 * factory.
 */
package eu.velromex.library.usecase.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import eu.velromex.library.repository.repos.DriverAccountRepository;
import eu.velromex.library.repository.repos.DriverOrderRepository;
import eu.velromex.library.usecase.usecases.DriverOrderUseCase;

import javax.inject.Provider;

/**
 * Provider wrapper around UseCaseModule.providesDriverOrderUseCase. create() only stores the
 * providers.
 */
@SuppressWarnings("unchecked")
public final class UseCaseModule_ProvidesDriverOrderUseCaseFactory implements Factory<DriverOrderUseCase> {
  private final UseCaseModule module;

  private final Provider<DriverOrderRepository> driverOrderRepositoryProvider;

  private final Provider<DriverAccountRepository> driverAccountRepositoryProvider;

  public UseCaseModule_ProvidesDriverOrderUseCaseFactory(UseCaseModule module,
      Provider<DriverOrderRepository> driverOrderRepositoryProvider, Provider<DriverAccountRepository> driverAccountRepositoryProvider) {
    this.module = module;
    this.driverOrderRepositoryProvider = driverOrderRepositoryProvider;
    this.driverAccountRepositoryProvider = driverAccountRepositoryProvider;
  }

  @Override
  public DriverOrderUseCase get() {
    // No instance is kept between calls, so whether a shared repository comes back depends on each
    // provider.
    return providesDriverOrderUseCase(module, driverOrderRepositoryProvider.get(), driverAccountRepositoryProvider.get());
  }

  public static UseCaseModule_ProvidesDriverOrderUseCaseFactory create(UseCaseModule module,
      Provider<DriverOrderRepository> driverOrderRepositoryProvider, Provider<DriverAccountRepository> driverAccountRepositoryProvider) {
    return new UseCaseModule_ProvidesDriverOrderUseCaseFactory(module, driverOrderRepositoryProvider, driverAccountRepositoryProvider);
  }

  public static DriverOrderUseCase providesDriverOrderUseCase(UseCaseModule instance,
      DriverOrderRepository driverOrderRepository, DriverAccountRepository driverAccountRepository) {
    // Throws NullPointerException when the module returns null, so a DriverOrderUseCase returned
    // from here is never null.
    return Preconditions.checkNotNullFromProvides(instance.providesDriverOrderUseCase(driverOrderRepository, driverAccountRepository));
  }
}
