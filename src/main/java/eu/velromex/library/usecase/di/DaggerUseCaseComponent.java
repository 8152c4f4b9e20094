/*
 * Builds a use-case container from a UseCaseModule and a RepositoryComponent. The builder collects
 * both, and build() checks that both were set. Each getter of the resulting container fetches the
 * repositories it needs from the repository component and passes them to the module's provider
 * method through the matching factory's static helper. Both inputs are kept for the container's
 * lifetime and shared by all getters. No result is stored, so every getter call asks the module
 * again.
 */
package eu.velromex.library.usecase.di;

import dagger.internal.Preconditions;

import eu.velromex.library.repository.di.RepositoryComponent;
import eu.velromex.library.storage.sharedprefs.SharedPrefsStorage;
import eu.velromex.library.usecase.usecases.AdvertiseUseCase;
import eu.velromex.library.usecase.usecases.ClientAccountUseCase;
import eu.velromex.library.usecase.usecases.ClientOrderUseCase;
import eu.velromex.library.usecase.usecases.DriverAccountUseCase;
import eu.velromex.library.usecase.usecases.DriverOrderUseCase;
import eu.velromex.library.usecase.usecases.SystemServicesUseCase;

public final class DaggerUseCaseComponent {
  private DaggerUseCaseComponent() {
  }

  /**
   * Each call starts a separate builder with no inputs set, so two containers never share a
   * half-filled builder.
   */
  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private UseCaseModule useCaseModule;

    private RepositoryComponent repositoryComponent;

    private Builder() {
    }

    public Builder useCaseModule(UseCaseModule useCaseModule) {
      // Null is rejected here with a NullPointerException, so a bad argument fails at the setter
      // call rather than later in build().
      this.useCaseModule = Preconditions.checkNotNull(useCaseModule);
      return this;
    }

    public Builder repositoryComponent(RepositoryComponent repositoryComponent) {
      this.repositoryComponent = Preconditions.checkNotNull(repositoryComponent);
      return this;
    }

    /**
     * Both setters must have been called first. A missing module or repository component makes
     * build() throw IllegalStateException naming the missing type, instead of handing out a
     * container that would fail on its first getter.
     */
    public UseCaseComponent build() {
      Preconditions.checkBuilderRequirement(useCaseModule, UseCaseModule.class);
      Preconditions.checkBuilderRequirement(repositoryComponent, RepositoryComponent.class);
      return new UseCaseComponentImpl(useCaseModule, repositoryComponent);
    }
  }

  private static final class UseCaseComponentImpl implements UseCaseComponent {
    private final UseCaseModule useCaseModule;

    private final RepositoryComponent repositoryComponent;

    private final UseCaseComponentImpl useCaseComponentImpl = this;

    private UseCaseComponentImpl(UseCaseModule useCaseModule,
        RepositoryComponent repositoryComponent) {
      this.useCaseModule = useCaseModule;
      this.repositoryComponent = repositoryComponent;


    }

    @Override
    public DriverAccountUseCase getDriverAccountInteractor() {
      // The module method takes the driver account repository first and the driver order
      // repository second. Each repository is null-checked, so a null from the repository
      // component throws NullPointerException here rather than reaching the use case.
      return UseCaseModule_ProvidesDriverAccountUseCaseFactory.providesDriverAccountUseCase(useCaseModule, Preconditions.checkNotNullFromComponent(repositoryComponent.getDriverAccountRepository()), Preconditions.checkNotNullFromComponent(repositoryComponent.getDriverOrderRepository()));
    }

    @Override
    public ClientAccountUseCase getClientAccountInteractor() {
      return UseCaseModule_ProvidesClientAccountUseCaseFactory.providesClientAccountUseCase(useCaseModule, Preconditions.checkNotNullFromComponent(repositoryComponent.getClientAccountRepository()));
    }

    @Override
    public DriverOrderUseCase getDriverDriverOrderInteractor() {
      // Uses the same two repositories as the driver account getter but in reverse order, driver
      // order repository first, to match this provider method's parameters.
      return UseCaseModule_ProvidesDriverOrderUseCaseFactory.providesDriverOrderUseCase(useCaseModule, Preconditions.checkNotNullFromComponent(repositoryComponent.getDriverOrderRepository()), Preconditions.checkNotNullFromComponent(repositoryComponent.getDriverAccountRepository()));
    }

    @Override
    public ClientOrderUseCase getClientOrderInteractor() {
      // Needs both the client order repository and the client account repository, in that order.
      return UseCaseModule_ProvidesClientOrderUseCaseFactory.providesClientOrderUseCase(useCaseModule, Preconditions.checkNotNullFromComponent(repositoryComponent.getClientOrderRepository()), Preconditions.checkNotNullFromComponent(repositoryComponent.getClientAccountRepository()));
    }

    @Override
    public SystemServicesUseCase getSystemServicesUseCase() {
      return UseCaseModule_ProvidesSystemUseCaseFactory.providesSystemUseCase(useCaseModule, Preconditions.checkNotNullFromComponent(repositoryComponent.getSystemRepository()));
    }

    @Override
    public SharedPrefsStorage getSharedPrefsStorage() {
      // This is the only getter that skips the module: the storage object comes straight from the
      // repository component and is only null-checked.
      return Preconditions.checkNotNullFromComponent(repositoryComponent.getSharedPrefsStorage());
    }

    @Override
    public AdvertiseUseCase getAdvertiseInteractor() {
      return UseCaseModule_ProvidesAdvertiseUseCaseFactory.providesAdvertiseUseCase(useCaseModule, Preconditions.checkNotNullFromComponent(repositoryComponent.getAdvertiseRepository()));
    }
  }
}
