/*
 * Simulator variant of the use-case container, built from a SimUseCaseModule and a
 * SimRepositoryComponent. It serves the six shared getters by passing the sim module into the
 * shared UseCaseModule factory helpers. That type-checks only because a SimUseCaseModule is
 * accepted where a UseCaseModule is expected. Four further getters go through SimUseCaseModule
 * factories using the sim repositories. Both inputs must reach the builder before build(). Every
 * getter then reads repositories from the stored repository component and asks the module again,
 * with no stored results.
 */
package eu.velromex.library.usecase.di.simulator;

import dagger.internal.Preconditions;

import eu.velromex.library.repository.di.simulator.SimRepositoryComponent;
import eu.velromex.library.storage.sharedprefs.SharedPrefsStorage;
import eu.velromex.library.usecase.di.UseCaseModule_ProvidesAdvertiseUseCaseFactory;
import eu.velromex.library.usecase.di.UseCaseModule_ProvidesClientAccountUseCaseFactory;
import eu.velromex.library.usecase.di.UseCaseModule_ProvidesClientOrderUseCaseFactory;
import eu.velromex.library.usecase.di.UseCaseModule_ProvidesDriverAccountUseCaseFactory;
import eu.velromex.library.usecase.di.UseCaseModule_ProvidesDriverOrderUseCaseFactory;
import eu.velromex.library.usecase.di.UseCaseModule_ProvidesSystemUseCaseFactory;
import eu.velromex.library.usecase.usecases.AdvertiseUseCase;
import eu.velromex.library.usecase.usecases.ClientAccountUseCase;
import eu.velromex.library.usecase.usecases.ClientOrderUseCase;
import eu.velromex.library.usecase.usecases.DriverAccountUseCase;
import eu.velromex.library.usecase.usecases.DriverOrderUseCase;
import eu.velromex.library.usecase.usecases.SystemServicesUseCase;
import eu.velromex.library.usecase.usecases.simulator.SimClientAccountUseCase;
import eu.velromex.library.usecase.usecases.simulator.SimClientOrderUseCase;
import eu.velromex.library.usecase.usecases.simulator.SimDriverAccountUseCase;
import eu.velromex.library.usecase.usecases.simulator.SimDriverOrderUseCase;

public final class DaggerSimUseCaseComponent {
  private DaggerSimUseCaseComponent() {
  }

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private SimUseCaseModule simUseCaseModule;

    private SimRepositoryComponent simRepositoryComponent;

    private Builder() {
    }

    public Builder simUseCaseModule(SimUseCaseModule simUseCaseModule) {
      // Null is rejected immediately with a NullPointerException, so a bad argument fails at the
      // setter rather than at build().
      this.simUseCaseModule = Preconditions.checkNotNull(simUseCaseModule);
      return this;
    }

    public Builder simRepositoryComponent(SimRepositoryComponent simRepositoryComponent) {
      this.simRepositoryComponent = Preconditions.checkNotNull(simRepositoryComponent);
      return this;
    }

    /**
     * If either setter was skipped, this throws IllegalStateException naming the missing type
     * before any container exists.
     */
    public SimUseCaseComponent build() {
      Preconditions.checkBuilderRequirement(simUseCaseModule, SimUseCaseModule.class);
      Preconditions.checkBuilderRequirement(simRepositoryComponent, SimRepositoryComponent.class);
      return new SimUseCaseComponentImpl(simUseCaseModule, simRepositoryComponent);
    }
  }

  private static final class SimUseCaseComponentImpl implements SimUseCaseComponent {
    private final SimUseCaseModule simUseCaseModule;

    private final SimRepositoryComponent simRepositoryComponent;

    private final SimUseCaseComponentImpl simUseCaseComponentImpl = this;

    private SimUseCaseComponentImpl(SimUseCaseModule simUseCaseModule,
        SimRepositoryComponent simRepositoryComponent) {
      this.simUseCaseModule = simUseCaseModule;
      this.simRepositoryComponent = simRepositoryComponent;


    }

    @Override
    public DriverAccountUseCase getDriverAccountInteractor() {
      // Even the shared use cases get their repositories from the sim repository component here,
      // so they run against whatever that component supplies. As in the regular container, the
      // account repository comes before the order repository.
      return UseCaseModule_ProvidesDriverAccountUseCaseFactory.providesDriverAccountUseCase(simUseCaseModule, Preconditions.checkNotNullFromComponent(simRepositoryComponent.getDriverAccountRepository()), Preconditions.checkNotNullFromComponent(simRepositoryComponent.getDriverOrderRepository()));
    }

    @Override
    public ClientAccountUseCase getClientAccountInteractor() {
      return UseCaseModule_ProvidesClientAccountUseCaseFactory.providesClientAccountUseCase(simUseCaseModule, Preconditions.checkNotNullFromComponent(simRepositoryComponent.getClientAccountRepository()));
    }

    @Override
    public DriverOrderUseCase getDriverDriverOrderInteractor() {
      // This takes the same pair as the driver account getter, reversed: order repository first,
      // then account repository.
      return UseCaseModule_ProvidesDriverOrderUseCaseFactory.providesDriverOrderUseCase(simUseCaseModule, Preconditions.checkNotNullFromComponent(simRepositoryComponent.getDriverOrderRepository()), Preconditions.checkNotNullFromComponent(simRepositoryComponent.getDriverAccountRepository()));
    }

    @Override
    public ClientOrderUseCase getClientOrderInteractor() {
      // The client order repository comes first, then the client account repository, matching the
      // shared provider method's parameters.
      return UseCaseModule_ProvidesClientOrderUseCaseFactory.providesClientOrderUseCase(simUseCaseModule, Preconditions.checkNotNullFromComponent(simRepositoryComponent.getClientOrderRepository()), Preconditions.checkNotNullFromComponent(simRepositoryComponent.getClientAccountRepository()));
    }

    @Override
    public SystemServicesUseCase getSystemServicesUseCase() {
      return UseCaseModule_ProvidesSystemUseCaseFactory.providesSystemUseCase(simUseCaseModule, Preconditions.checkNotNullFromComponent(simRepositoryComponent.getSystemRepository()));
    }

    @Override
    public SharedPrefsStorage getSharedPrefsStorage() {
      // This is the only getter that skips the module: the storage comes straight from the sim
      // repository component and is only null-checked.
      return Preconditions.checkNotNullFromComponent(simRepositoryComponent.getSharedPrefsStorage());
    }

    @Override
    public AdvertiseUseCase getAdvertiseInteractor() {
      return UseCaseModule_ProvidesAdvertiseUseCaseFactory.providesAdvertiseUseCase(simUseCaseModule, Preconditions.checkNotNullFromComponent(simRepositoryComponent.getAdvertiseRepository()));
    }

    @Override
    public SimDriverAccountUseCase getSimDriverAccountInteractor() {
      // The sim driver account repository comes first and the sim driver order repository second.
      // getSimDriverOrderInteractor below takes the same pair reversed.
      return SimUseCaseModule_ProvidesSimDriverAccountUseCaseFactory.providesSimDriverAccountUseCase(simUseCaseModule, Preconditions.checkNotNullFromComponent(simRepositoryComponent.getSimDriverAccountRepository()), Preconditions.checkNotNullFromComponent(simRepositoryComponent.getSimDriverOrderRepository()));
    }

    @Override
    public SimDriverOrderUseCase getSimDriverOrderInteractor() {
      // Each sim repository is null-checked before use, so a null from the repository component
      // throws NullPointerException here.
      return SimUseCaseModule_ProvidesSimDriverOrderUseCaseFactory.providesSimDriverOrderUseCase(simUseCaseModule, Preconditions.checkNotNullFromComponent(simRepositoryComponent.getSimDriverOrderRepository()), Preconditions.checkNotNullFromComponent(simRepositoryComponent.getSimDriverAccountRepository()));
    }

    @Override
    public SimClientAccountUseCase getSimClientAccountInteractor() {
      // Only the sim client account repository is needed, unlike the sim client order getter,
      // which also takes it as its second argument.
      return SimUseCaseModule_ProvidesSimClientAccountUseCaseFactory.providesSimClientAccountUseCase(simUseCaseModule, Preconditions.checkNotNullFromComponent(simRepositoryComponent.getSimClientAccountRepository()));
    }

    @Override
    public SimClientOrderUseCase getSimClientOrderInteractor() {
      // The sim client order repository comes first, then the sim client account repository.
      return SimUseCaseModule_ProvidesSimClientOrderUseCaseFactory.providesSimClientOrderUseCase(simUseCaseModule, Preconditions.checkNotNullFromComponent(simRepositoryComponent.getSimClientOrderRepository()), Preconditions.checkNotNullFromComponent(simRepositoryComponent.getSimClientAccountRepository()));
    }
  }
}
