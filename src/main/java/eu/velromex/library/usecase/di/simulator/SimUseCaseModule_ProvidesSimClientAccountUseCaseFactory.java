/*
 * Adapts the sim module's client-account provider method to Dagger's Factory interface. get()
 * resolves the sim client account repository from its Provider on each call and then delegates to
 * the static helper. The sim container calls that helper directly with a repository it already
 * holds.
 */
package eu.velromex.library.usecase.di.simulator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import eu.velromex.library.repository.repos.simulator.SimClientAccountRepository;
import eu.velromex.library.usecase.usecases.simulator.SimClientAccountUseCase;

import javax.inject.Provider;

public final class SimUseCaseModule_ProvidesSimClientAccountUseCaseFactory implements Factory<SimClientAccountUseCase> {
  private final SimUseCaseModule module;

  /**
   * This supplies sim client account repositories and is queried afresh on each get().
   */
  private final Provider<SimClientAccountRepository> clientAccountRepositoryProvider;

  public SimUseCaseModule_ProvidesSimClientAccountUseCaseFactory(SimUseCaseModule module,
      Provider<SimClientAccountRepository> clientAccountRepositoryProvider) {
    this.module = module;
    this.clientAccountRepositoryProvider = clientAccountRepositoryProvider;
  }

  @Override
  public SimClientAccountUseCase get() {
    // No use case is kept here: each call fetches a repository and asks the module again.
    return providesSimClientAccountUseCase(module, clientAccountRepositoryProvider.get());
  }

  public static SimUseCaseModule_ProvidesSimClientAccountUseCaseFactory create(SimUseCaseModule module,
      Provider<SimClientAccountRepository> clientAccountRepositoryProvider) {
    return new SimUseCaseModule_ProvidesSimClientAccountUseCaseFactory(module, clientAccountRepositoryProvider);
  }

  public static SimClientAccountUseCase providesSimClientAccountUseCase(SimUseCaseModule instance,
      SimClientAccountRepository clientAccountRepository) {
    // A null from the sim module's provider method throws NullPointerException here instead of
    // being returned.
    return Preconditions.checkNotNullFromProvides(instance.providesSimClientAccountUseCase(clientAccountRepository));
  }
}
