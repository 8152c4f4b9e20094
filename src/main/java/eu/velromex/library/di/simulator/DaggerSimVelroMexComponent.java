/*
 * Assembles a SimVelroMexComponent from a SimUseCaseComponent in the same order as
 * DaggerVelroMexComponent: set the dependency, then call build, which fails if it is absent. The
 * four account and order accessors return the Sim-prefixed use case types from the matching getSim
 * methods upstream. System services, shared preferences and advertising come from same-named
 * upstream methods and keep the plain types. Every accessor forwards on each call with no local
 * caching, and null results are rejected.
 */
package eu.velromex.library.di.simulator;

import dagger.internal.Preconditions;

import eu.velromex.library.storage.sharedprefs.SharedPrefsStorage;
import eu.velromex.library.usecase.di.simulator.SimUseCaseComponent;
import eu.velromex.library.usecase.usecases.AdvertiseUseCase;
import eu.velromex.library.usecase.usecases.SystemServicesUseCase;
import eu.velromex.library.usecase.usecases.simulator.SimClientAccountUseCase;
import eu.velromex.library.usecase.usecases.simulator.SimClientOrderUseCase;
import eu.velromex.library.usecase.usecases.simulator.SimDriverAccountUseCase;
import eu.velromex.library.usecase.usecases.simulator.SimDriverOrderUseCase;

@SuppressWarnings("unchecked")
public final class DaggerSimVelroMexComponent {
  private DaggerSimVelroMexComponent() {}

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private SimUseCaseComponent simUseCaseComponent;

    private Builder() {}

    /**
     * Null is rejected here with a NullPointerException; a second call replaces the stored
     * component.
     */
    public Builder simUseCaseComponent(SimUseCaseComponent simUseCaseComponent) {
      this.simUseCaseComponent = Preconditions.checkNotNull(simUseCaseComponent);
      return this;
    }

    public SimVelroMexComponent build() {
      // Fails with IllegalStateException naming SimUseCaseComponent when no component was set, so
      // an impl never holds a null dependency.
      Preconditions.checkBuilderRequirement(simUseCaseComponent, SimUseCaseComponent.class);
      return new SimVelroMexComponentImpl(simUseCaseComponent);
    }
  }

  private static final class SimVelroMexComponentImpl implements SimVelroMexComponent {
    private final SimUseCaseComponent simUseCaseComponent;

    private final SimVelroMexComponentImpl simVelroMexComponentImpl = this;

    private SimVelroMexComponentImpl(SimUseCaseComponent simUseCaseComponentParam) {
      this.simUseCaseComponent = simUseCaseComponentParam;
    }

    @Override
    public SimDriverAccountUseCase getDriverAccountInteractor() {
      // The upstream method carries the Sim prefix while this override keeps the shared interface
      // name; a null result throws NullPointerException.
      return Preconditions.checkNotNullFromComponent(simUseCaseComponent.getSimDriverAccountInteractor());
    }

    @Override
    public SimClientAccountUseCase getClientAccountInteractor() {
      return Preconditions.checkNotNullFromComponent(simUseCaseComponent.getSimClientAccountInteractor());
    }

    @Override
    public SimDriverOrderUseCase getDriverOrderInteractor() {
      return Preconditions.checkNotNullFromComponent(simUseCaseComponent.getSimDriverOrderInteractor());
    }

    @Override
    public SimClientOrderUseCase getClientOrderInteractor() {
      return Preconditions.checkNotNullFromComponent(simUseCaseComponent.getSimClientOrderInteractor());
    }

    @Override
    public SystemServicesUseCase getSystemServicesInteractor() {
      // Not a Sim type: the same SystemServicesUseCase type the regular component exposes, here
      // taken from the simulator component.
      return Preconditions.checkNotNullFromComponent(simUseCaseComponent.getSystemServicesUseCase());
    }

    @Override
    public SharedPrefsStorage getSharedPrefsStorage() {
      return Preconditions.checkNotNullFromComponent(simUseCaseComponent.getSharedPrefsStorage());
    }

    @Override
    public AdvertiseUseCase getAdvertiseInteractor() {
      return Preconditions.checkNotNullFromComponent(simUseCaseComponent.getAdvertiseInteractor());
    }
  }
}
