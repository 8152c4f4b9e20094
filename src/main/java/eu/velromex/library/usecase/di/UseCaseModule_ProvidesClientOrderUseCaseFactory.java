/*
 * Supplies a ClientOrderUseCase built from two repositories. get() pulls a ClientOrderRepository
 * and a ClientAccountRepository from their providers and passes both, with the stored module, to
 * the static providesClientOrderUseCase. That method calls the module method and refuses a null
 * result. Callers that already hold both repositories can call the static method directly and skip
 * the providers.
 */
package eu.velromex.library.usecase.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import eu.velromex.library.repository.repos.ClientAccountRepository;
import eu.velromex.library.repository.repos.ClientOrderRepository;
import eu.velromex.library.usecase.usecases.ClientOrderUseCase;

import javax.inject.Provider;

/**
 * Provider wrapper around UseCaseModule.providesClientOrderUseCase. create() only stores the
 * providers.
 */
@SuppressWarnings("unchecked")
public final class UseCaseModule_ProvidesClientOrderUseCaseFactory implements Factory<ClientOrderUseCase> {
  private final UseCaseModule module;

  private final Provider<ClientOrderRepository> clientOrderRepositoryProvider;

  private final Provider<ClientAccountRepository> clientAccountRepositoryProvider;

  public UseCaseModule_ProvidesClientOrderUseCaseFactory(UseCaseModule module,
      Provider<ClientOrderRepository> clientOrderRepositoryProvider, Provider<ClientAccountRepository> clientAccountRepositoryProvider) {
    this.module = module;
    this.clientOrderRepositoryProvider = clientOrderRepositoryProvider;
    this.clientAccountRepositoryProvider = clientAccountRepositoryProvider;
  }

  @Override
  public ClientOrderUseCase get() {
    // Java evaluates arguments left to right, so the order repository is requested before the
    // account repository. Both are requested again on every call.
    return providesClientOrderUseCase(module, clientOrderRepositoryProvider.get(), clientAccountRepositoryProvider.get());
  }

  public static UseCaseModule_ProvidesClientOrderUseCaseFactory create(UseCaseModule module,
      Provider<ClientOrderRepository> clientOrderRepositoryProvider, Provider<ClientAccountRepository> clientAccountRepositoryProvider) {
    return new UseCaseModule_ProvidesClientOrderUseCaseFactory(module, clientOrderRepositoryProvider, clientAccountRepositoryProvider);
  }

  public static ClientOrderUseCase providesClientOrderUseCase(UseCaseModule instance,
      ClientOrderRepository clientOrderRepository, ClientAccountRepository clientAccountRepository) {
    // A null from the module method ends in NullPointerException, and a null module instance fails
    // at this call as well.
    return Preconditions.checkNotNullFromProvides(instance.providesClientOrderUseCase(clientOrderRepository, clientAccountRepository));
  }
}
