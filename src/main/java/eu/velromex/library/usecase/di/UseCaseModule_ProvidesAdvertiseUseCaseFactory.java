/*
 * Lets Dagger obtain an AdvertiseUseCase. get() asks the stored provider for an
 * AdvertiseRepository and hands it to the module's providesAdvertiseUseCase through the static
 * helper, which rejects a null result. Nothing is cached here, so each get() repeats both steps.
 */
package eu.velromex.library.usecase.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import eu.velromex.library.repository.repos.AdvertiseRepository;
import eu.velromex.library.usecase.usecases.AdvertiseUseCase;

import javax.inject.Provider;

/**
 * Provider wrapper around UseCaseModule.providesAdvertiseUseCase. create() only stores the
 * providers.
 */
public final class UseCaseModule_ProvidesAdvertiseUseCaseFactory implements Factory<AdvertiseUseCase> {
  private final UseCaseModule module;

  private final Provider<AdvertiseRepository> advertiseRepositoryProvider;

  public UseCaseModule_ProvidesAdvertiseUseCaseFactory(UseCaseModule module,
      Provider<AdvertiseRepository> advertiseRepositoryProvider) {
    this.module = module;
    this.advertiseRepositoryProvider = advertiseRepositoryProvider;
  }

  @Override
  public AdvertiseUseCase get() {
    // The repository is fetched on every call, so only the provider's own scoping decides whether
    // repository instances are shared.
    return providesAdvertiseUseCase(module, advertiseRepositoryProvider.get());
  }

  public static UseCaseModule_ProvidesAdvertiseUseCaseFactory create(UseCaseModule module,
      Provider<AdvertiseRepository> advertiseRepositoryProvider) {
    return new UseCaseModule_ProvidesAdvertiseUseCaseFactory(module, advertiseRepositoryProvider);
  }

  public static AdvertiseUseCase providesAdvertiseUseCase(UseCaseModule instance,
      AdvertiseRepository advertiseRepository) {
    // checkNotNullFromProvides throws NullPointerException when the module method returns null.
    return Preconditions.checkNotNullFromProvides(instance.providesAdvertiseUseCase(advertiseRepository));
  }
}
