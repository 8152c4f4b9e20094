/*
 * Supplies a SystemServicesUseCase. get() fetches a SystemRepository from its provider and
 * forwards it, with the stored module, to the static providesSystemUseCase, which calls the module
 * method and checks the result for null.
 */
package eu.velromex.library.usecase.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import eu.velromex.library.repository.repos.SystemRepository;
import eu.velromex.library.usecase.usecases.SystemServicesUseCase;

import javax.inject.Provider;

/**
 * Provider wrapper around UseCaseModule.providesSystemUseCase. create() only stores the
 * providers.
 */
public final class UseCaseModule_ProvidesSystemUseCaseFactory implements Factory<SystemServicesUseCase> {
  private final UseCaseModule module;

  private final Provider<SystemRepository> systemRepositoryProvider;

  public UseCaseModule_ProvidesSystemUseCaseFactory(UseCaseModule module,
      Provider<SystemRepository> systemRepositoryProvider) {
    this.module = module;
    this.systemRepositoryProvider = systemRepositoryProvider;
  }

  @Override
  public SystemServicesUseCase get() {
    // Each get() does a fresh provider lookup and module call; nothing is cached.
    return providesSystemUseCase(module, systemRepositoryProvider.get());
  }

  public static UseCaseModule_ProvidesSystemUseCaseFactory create(UseCaseModule module,
      Provider<SystemRepository> systemRepositoryProvider) {
    return new UseCaseModule_ProvidesSystemUseCaseFactory(module, systemRepositoryProvider);
  }

  public static SystemServicesUseCase providesSystemUseCase(UseCaseModule instance,
      SystemRepository systemRepository) {
    // A null return from the module shows up here as NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.providesSystemUseCase(systemRepository));
  }
}
