/*
 * Builds a SimRepositoryComponent from a SimRepositoryModule and three dependency components, then
 * supplies every repository from them on request. The Builder collects the four inputs in any
 * order, and build() hands them to SimRepositoryComponentImpl, which keeps them unchanged. Each
 * repository getter fetches its dependencies from the network, storage and system services
 * components, null-checks each one, and passes them by position to a static factory method that
 * calls the matching module provider. Regular repositories go through RepositoryModule factories,
 * which accept the SimRepositoryModule because it extends RepositoryModule; the four simulator
 * repositories go through SimRepositoryModule factories.
 */
package eu.velromex.library.repository.di.simulator;

import dagger.internal.Preconditions;

import eu.velromex.library.network.di.NetworkComponent;
import eu.velromex.library.repository.di.RepositoryModule_ProvidesAdvertiseRepositoryFactory;
import eu.velromex.library.repository.di.RepositoryModule_ProvidesClientAccountRepositoryFactory;
import eu.velromex.library.repository.di.RepositoryModule_ProvidesClientOrderRepositoryFactory;
import eu.velromex.library.repository.di.RepositoryModule_ProvidesDriverAccountRepositoryFactory;
import eu.velromex.library.repository.di.RepositoryModule_ProvidesDriverOrderRepositoryFactory;
import eu.velromex.library.repository.di.RepositoryModule_ProvidesSystemRepositoryFactory;
import eu.velromex.library.repository.repos.AdvertiseRepository;
import eu.velromex.library.repository.repos.ClientAccountRepository;
import eu.velromex.library.repository.repos.ClientOrderRepository;
import eu.velromex.library.repository.repos.DriverAccountRepository;
import eu.velromex.library.repository.repos.DriverOrderRepository;
import eu.velromex.library.repository.repos.SystemRepository;
import eu.velromex.library.repository.repos.simulator.SimClientAccountRepository;
import eu.velromex.library.repository.repos.simulator.SimClientOrderRepository;
import eu.velromex.library.repository.repos.simulator.SimDriverAccountRepository;
import eu.velromex.library.repository.repos.simulator.SimDriverOrderRepository;
import eu.velromex.library.storage.di.StorageComponent;
import eu.velromex.library.storage.sharedprefs.SharedPrefsStorage;
import eu.velromex.library.system.di.SystemServicesComponent;

/**
 * Simulator counterpart of DaggerRepositoryComponent. It needs a SimRepositoryModule and the same
 * three components, and adds the four simulator repositories on top of the regular ones. No
 * repository is cached.
 */
@SuppressWarnings("unchecked")
public final class DaggerSimRepositoryComponent {
  /**
   * The constructor is private, so the outer class cannot be instantiated from outside and
   * builder() is the only way in.
   */
  private DaggerSimRepositoryComponent() {}

  /**
   * Each call returns a new Builder, so separate builders share no inputs and can be filled
   * independently.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Every field starts as null and build() rejects any still unset, so all four setters must be
   * called before build(); calling a setter twice keeps the later value.
   */
  public static final class Builder {
    private SimRepositoryModule simRepositoryModule;

    private NetworkComponent networkComponent;

    private StorageComponent storageComponent;

    private SystemServicesComponent systemServicesComponent;

    private Builder() {}

    public Builder simRepositoryModule(SimRepositoryModule simRepositoryModule) {
      // Null is rejected here, before build.
      this.simRepositoryModule = Preconditions.checkNotNull(simRepositoryModule);
      return this;
    }

    /**
     * The three component setters follow the module setter's rule: a null argument throws
     * NullPointerException immediately and leaves the earlier value in place.
     */
    public Builder networkComponent(NetworkComponent networkComponent) {
      this.networkComponent = Preconditions.checkNotNull(networkComponent);
      return this;
    }

    public Builder storageComponent(StorageComponent storageComponent) {
      this.storageComponent = Preconditions.checkNotNull(storageComponent);
      return this;
    }

    public Builder systemServicesComponent(SystemServicesComponent systemServicesComponent) {
      this.systemServicesComponent = Preconditions.checkNotNull(systemServicesComponent);
      return this;
    }

    /**
     * Each call creates a new SimRepositoryComponentImpl, so calling build() twice on one builder
     * gives two components that hold the same four input references.
     */
    public SimRepositoryComponent build() {
      // All four inputs are required. The first one missing throws IllegalStateException, so the
      // check order only decides which one is reported.
      Preconditions.checkBuilderRequirement(simRepositoryModule, SimRepositoryModule.class);
      Preconditions.checkBuilderRequirement(networkComponent, NetworkComponent.class);
      Preconditions.checkBuilderRequirement(storageComponent, StorageComponent.class);
      Preconditions.checkBuilderRequirement(systemServicesComponent, SystemServicesComponent.class);
      return new SimRepositoryComponentImpl(simRepositoryModule, networkComponent, storageComponent, systemServicesComponent);
    }
  }

  /**
   * Stores the four inputs from build() in final fields that every getter reads; nothing is
   * assigned after construction.
   */
  private static final class SimRepositoryComponentImpl implements SimRepositoryComponent {
    private final SimRepositoryModule simRepositoryModule;

    private final NetworkComponent networkComponent;

    private final StorageComponent storageComponent;

    private final SystemServicesComponent systemServicesComponent;

    private final SimRepositoryComponentImpl simRepositoryComponentImpl = this;

    /**
     * Called only from Builder.build(), after all four inputs have passed checkBuilderRequirement,
     * so none of these fields is null here.
     */
    private SimRepositoryComponentImpl(SimRepositoryModule simRepositoryModuleParam,
        NetworkComponent networkComponentParam, StorageComponent storageComponentParam,
        SystemServicesComponent systemServicesComponentParam) {
      this.simRepositoryModule = simRepositoryModuleParam;
      this.networkComponent = networkComponentParam;
      this.storageComponent = storageComponentParam;
      this.systemServicesComponent = systemServicesComponentParam;

    }

    /**
     * Java evaluates the arguments left to right, so if getDriverAccountService returns null, the
     * NullPointerException is thrown before storageComponent or systemServicesComponent is queried
     * at all.
     */
    @Override
    public DriverAccountRepository getDriverAccountRepository() {
      // Argument order must match the module method's parameter order. Any dependency component
      // returning null throws NullPointerException before the module is called. The driver account
      // repository receives getFileStorage where the client one receives getCloudStorageService.
      return RepositoryModule_ProvidesDriverAccountRepositoryFactory.providesDriverAccountRepository(simRepositoryModule, Preconditions.checkNotNullFromComponent(networkComponent.getDriverAccountService()), Preconditions.checkNotNullFromComponent(storageComponent.getDriverAccountStorage()), Preconditions.checkNotNullFromComponent(systemServicesComponent.getFirebaseService()), Preconditions.checkNotNullFromComponent(systemServicesComponent.getLogStorage()), Preconditions.checkNotNullFromComponent(systemServicesComponent.getFileStorage()), Preconditions.checkNotNullFromComponent(systemServicesComponent.getPushNotificationsService()));
    }

    /**
     * Has the same six-argument shape as getDriverAccountRepository but reads the client account
     * service and storage; the Firebase, log storage and push services come from the same
     * systemServicesComponent getters for both roles.
     */
    @Override
    public ClientAccountRepository getClientAccountRepository() {
      return RepositoryModule_ProvidesClientAccountRepositoryFactory.providesClientAccountRepository(simRepositoryModule, Preconditions.checkNotNullFromComponent(networkComponent.getClientAccountService()), Preconditions.checkNotNullFromComponent(storageComponent.getClientAccountStorage()), Preconditions.checkNotNullFromComponent(systemServicesComponent.getFirebaseService()), Preconditions.checkNotNullFromComponent(systemServicesComponent.getLogStorage()), Preconditions.checkNotNullFromComponent(systemServicesComponent.getCloudStorageService()), Preconditions.checkNotNullFromComponent(systemServicesComponent.getPushNotificationsService()));
    }

    /**
     * Five values are fetched in order, so a null from the location, telephony or root inspector
     * getter still aborts the call after the network service and storage have already been read.
     */
    @Override
    public DriverOrderRepository getDriverOrderRepository() {
      // Order repositories reuse the account storage of the same role: driver orders read the
      // driver account storage, client orders the client account storage.
      return RepositoryModule_ProvidesDriverOrderRepositoryFactory.providesDriverOrderRepository(simRepositoryModule, Preconditions.checkNotNullFromComponent(networkComponent.getDriverOrderService()), Preconditions.checkNotNullFromComponent(storageComponent.getDriverAccountStorage()), Preconditions.checkNotNullFromComponent(systemServicesComponent.getLocationService()), Preconditions.checkNotNullFromComponent(systemServicesComponent.getTelephonyInfoService()), Preconditions.checkNotNullFromComponent(systemServicesComponent.getRootInspectorService()));
    }

    /**
     * A null from any of its three dependency getters, or from the module provider, ends in a
     * NullPointerException.
     */
    @Override
    public ClientOrderRepository getClientOrderRepository() {
      // Unlike the driver order repository, this one gets no telephony or root inspector service.
      return RepositoryModule_ProvidesClientOrderRepositoryFactory.providesClientOrderRepository(simRepositoryModule, Preconditions.checkNotNullFromComponent(networkComponent.getClientOrderService()), Preconditions.checkNotNullFromComponent(storageComponent.getClientAccountStorage()), Preconditions.checkNotNullFromComponent(systemServicesComponent.getLocationService()));
    }

    /**
     * Of the ten arguments, nine come from systemServicesComponent and the last from
     * storageComponent; the module method receives them strictly by position in this order.
     */
    @Override
    public SystemRepository getSystemRepository() {
      // The system repository draws only on system services and settings storage and needs no
      // network service.
      return RepositoryModule_ProvidesSystemRepositoryFactory.providesSystemRepository(simRepositoryModule, Preconditions.checkNotNullFromComponent(systemServicesComponent.getConnectivityService()), Preconditions.checkNotNullFromComponent(systemServicesComponent.getLocationService()), Preconditions.checkNotNullFromComponent(systemServicesComponent.getMailService()), Preconditions.checkNotNullFromComponent(systemServicesComponent.getUpdateService()), Preconditions.checkNotNullFromComponent(systemServicesComponent.getRootInspectorService()), Preconditions.checkNotNullFromComponent(systemServicesComponent.getAppReviewService()), Preconditions.checkNotNullFromComponent(systemServicesComponent.getFirebaseService()), Preconditions.checkNotNullFromComponent(systemServicesComponent.getLogStorage()), Preconditions.checkNotNullFromComponent(systemServicesComponent.getSearchService()), Preconditions.checkNotNullFromComponent(storageComponent.getSettingsStorage()));
    }

    /**
     * Reads nothing from storageComponent; a null from the advertise service or either system
     * service getter aborts the call with NullPointerException.
     */
    @Override
    public AdvertiseRepository getAdvertiseRepository() {
      // Advertising combines the network advertise service with location and telephony info.
      return RepositoryModule_ProvidesAdvertiseRepositoryFactory.providesAdvertiseRepository(simRepositoryModule, Preconditions.checkNotNullFromComponent(networkComponent.getAdvertiseService()), Preconditions.checkNotNullFromComponent(systemServicesComponent.getLocationService()), Preconditions.checkNotNullFromComponent(systemServicesComponent.getTelephonyInfoService()));
    }

    @Override
    public SharedPrefsStorage getSharedPrefsStorage() {
      // Passed straight through from the storage component, with the same null check.
      return Preconditions.checkNotNullFromComponent(storageComponent.getSharedPrefsStorage());
    }

    /**
     * Takes the same six values in the same order as getDriverAccountRepository, but routes them
     * through the SimRepositoryModule factory. The module method declares its log storage
     * parameter as MinioStorageImplementation, so getLogStorage must return that class or a
     * subclass. Two calls give two distinct implementation objects, because the module constructs
     * a new one each time.
     */
    @Override
    public SimDriverAccountRepository getSimDriverAccountRepository() {
      return SimRepositoryModule_ProvidesSimDriverAccountRepositoryFactory.providesSimDriverAccountRepository(simRepositoryModule, Preconditions.checkNotNullFromComponent(networkComponent.getDriverAccountService()), Preconditions.checkNotNullFromComponent(storageComponent.getDriverAccountStorage()), Preconditions.checkNotNullFromComponent(systemServicesComponent.getFirebaseService()), Preconditions.checkNotNullFromComponent(systemServicesComponent.getLogStorage()), Preconditions.checkNotNullFromComponent(systemServicesComponent.getFileStorage()), Preconditions.checkNotNullFromComponent(systemServicesComponent.getPushNotificationsService()));
    }

    /**
     * Receives exactly the five values getDriverOrderRepository receives, in the same order; the
     * module builds the implementation from them without its config, unlike the simulator account
     * repositories.
     */
    @Override
    public SimDriverOrderRepository getSimDriverOrderRepository() {
      return SimRepositoryModule_ProvidesSimDriverOrderRepositoryFactory.providesSimDriverOrderRepository(simRepositoryModule, Preconditions.checkNotNullFromComponent(networkComponent.getDriverOrderService()), Preconditions.checkNotNullFromComponent(storageComponent.getDriverAccountStorage()), Preconditions.checkNotNullFromComponent(systemServicesComponent.getLocationService()), Preconditions.checkNotNullFromComponent(systemServicesComponent.getTelephonyInfoService()), Preconditions.checkNotNullFromComponent(systemServicesComponent.getRootInspectorService()));
    }

    /**
     * Mirrors getClientAccountRepository; getCloudStorageService fills the slot typed as the
     * CloudStorageService interface, where the simulator driver account getter passes the concrete
     * FirebaseStorageImplementation from getFileStorage.
     */
    @Override
    public SimClientAccountRepository getSimClientAccountRepository() {
      return SimRepositoryModule_ProvidesSimClientAccountRepositoryFactory.providesSimClientAccountRepository(simRepositoryModule, Preconditions.checkNotNullFromComponent(networkComponent.getClientAccountService()), Preconditions.checkNotNullFromComponent(storageComponent.getClientAccountStorage()), Preconditions.checkNotNullFromComponent(systemServicesComponent.getFirebaseService()), Preconditions.checkNotNullFromComponent(systemServicesComponent.getLogStorage()), Preconditions.checkNotNullFromComponent(systemServicesComponent.getCloudStorageService()), Preconditions.checkNotNullFromComponent(systemServicesComponent.getPushNotificationsService()));
    }

    /**
     * The smallest simulator getter: three dependencies, no config in the module call, and no
     * telephony or root inspector service, matching getClientOrderRepository.
     */
    @Override
    public SimClientOrderRepository getSimClientOrderRepository() {
      return SimRepositoryModule_ProvidesSimClientOrderRepositoryFactory.providesSimClientOrderRepository(simRepositoryModule, Preconditions.checkNotNullFromComponent(networkComponent.getClientOrderService()), Preconditions.checkNotNullFromComponent(storageComponent.getClientAccountStorage()), Preconditions.checkNotNullFromComponent(systemServicesComponent.getLocationService()));
    }
  }
}
