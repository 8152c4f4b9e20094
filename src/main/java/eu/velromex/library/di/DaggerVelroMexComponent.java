/*
 * Assembles a VelroMexComponent whose accessors each forward to one method of a UseCaseComponent
 * passed in through the builder. Callers run builder(), then useCaseComponent(...), then build(),
 * and build refuses to proceed while that dependency is unset. Nothing is cached here, so every
 * accessor call reaches the upstream component again and any sharing of instances is decided
 * there. Each forwarded result is checked for null before it is returned.
 */
package eu.velromex.library.di;

import dagger.internal.Preconditions;

import eu.velromex.library.storage.sharedprefs.SharedPrefsStorage;
import eu.velromex.library.usecase.di.UseCaseComponent;
import eu.velromex.library.usecase.usecases.AdvertiseUseCase;
import eu.velromex.library.usecase.usecases.ClientAccountUseCase;
import eu.velromex.library.usecase.usecases.ClientOrderUseCase;
import eu.velromex.library.usecase.usecases.DriverAccountUseCase;
import eu.velromex.library.usecase.usecases.DriverOrderUseCase;
import eu.velromex.library.usecase.usecases.SystemServicesUseCase;

@SuppressWarnings("unchecked")
public final class DaggerVelroMexComponent {
  private DaggerVelroMexComponent() {}

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private UseCaseComponent useCaseComponent;

    private Builder() {}

    /**
     * Rejects null at once with a NullPointerException, so a missing component surfaces at the
     * call that passed it rather than later at build.
     */
    public Builder useCaseComponent(UseCaseComponent useCaseComponent) {
      this.useCaseComponent = Preconditions.checkNotNull(useCaseComponent);
      return this;
    }

    public VelroMexComponent build() {
      // Throws IllegalStateException naming UseCaseComponent when the setter above was never
      // called; calling the setter twice keeps only the last value.
      Preconditions.checkBuilderRequirement(useCaseComponent, UseCaseComponent.class);
      return new VelroMexComponentImpl(useCaseComponent);
    }
  }

  private static final class VelroMexComponentImpl implements VelroMexComponent {
    private final UseCaseComponent useCaseComponent;

    private final VelroMexComponentImpl velroMexComponentImpl = this;

    private VelroMexComponentImpl(UseCaseComponent useCaseComponentParam) {
      this.useCaseComponent = useCaseComponentParam;
    }

    @Override
    public DriverAccountUseCase getDriverAccountInteractor() {
      // A null from the upstream method throws NullPointerException here instead of reaching the
      // caller; the other accessors below check their results the same way.
      return Preconditions.checkNotNullFromComponent(useCaseComponent.getDriverAccountInteractor());
    }

    @Override
    public ClientAccountUseCase getClientAccountInteractor() {
      return Preconditions.checkNotNullFromComponent(useCaseComponent.getClientAccountInteractor());
    }

    @Override
    public DriverOrderUseCase getDriverOrderInteractor() {
      // Maps to getDriverDriverOrderInteractor on the upstream side, so a rename on either
      // interface needs this line edited too.
      return Preconditions.checkNotNullFromComponent(useCaseComponent.getDriverDriverOrderInteractor());
    }

    @Override
    public ClientOrderUseCase getClientOrderInteractor() {
      return Preconditions.checkNotNullFromComponent(useCaseComponent.getClientOrderInteractor());
    }

    @Override
    public SystemServicesUseCase getSystemServicesInteractor() {
      return Preconditions.checkNotNullFromComponent(useCaseComponent.getSystemServicesUseCase());
    }

    @Override
    public SharedPrefsStorage getSharedPrefsStorage() {
      return Preconditions.checkNotNullFromComponent(useCaseComponent.getSharedPrefsStorage());
    }

    @Override
    public AdvertiseUseCase getAdvertiseInteractor() {
      return Preconditions.checkNotNullFromComponent(useCaseComponent.getAdvertiseInteractor());
    }
  }
}
