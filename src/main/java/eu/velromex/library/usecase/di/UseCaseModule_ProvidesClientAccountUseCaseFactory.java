/*
 * Adapts the module's client-account provider method to Dagger's Factory interface. The instance
 * form resolves the repository from its Provider at each get(). The static form lets a container
 * call the module directly with a repository it already holds.
 */
package eu.velromex.library.usecase.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import eu.velromex.library.repository.repos.ClientAccountRepository;
import eu.velromex.library.usecase.usecases.ClientAccountUseCase;

import javax.inject.Provider;

public final class UseCaseModule_ProvidesClientAccountUseCaseFactory implements Factory<ClientAccountUseCase> {
  private final UseCaseModule module;

  /**
   * This is read on every get() and is never cached here.
   */
  private final Provider<ClientAccountRepository> clientAccountRepositoryProvider;

  public UseCaseModule_ProvidesClientAccountUseCaseFactory(UseCaseModule module,
      Provider<ClientAccountRepository> clientAccountRepositoryProvider) {
    this.module = module;
    this.clientAccountRepositoryProvider = clientAccountRepositoryProvider;
  }

  @Override
  public ClientAccountUseCase get() {
    // The repository is fetched from the Provider on every call, so the Provider's own behaviour
    // decides whether successive use cases share one repository.
    return providesClientAccountUseCase(module, clientAccountRepositoryProvider.get());
  }

  /**
   * This is equivalent to the constructor, so a caller can build the factory without naming it
   * with new.
   */
  public static UseCaseModule_ProvidesClientAccountUseCaseFactory create(UseCaseModule module,
      Provider<ClientAccountRepository> clientAccountRepositoryProvider) {
    return new UseCaseModule_ProvidesClientAccountUseCaseFactory(module, clientAccountRepositoryProvider);
  }

  public static ClientAccountUseCase providesClientAccountUseCase(UseCaseModule instance,
      ClientAccountRepository clientAccountRepository) {
    // A null returned by the module method throws NullPointerException here, so no caller ever
    // receives a null use case.
    return Preconditions.checkNotNullFromProvides(instance.providesClientAccountUseCase(clientAccountRepository));
  }
}
