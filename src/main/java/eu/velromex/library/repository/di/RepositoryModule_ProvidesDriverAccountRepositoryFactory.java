/*
 * Wraps RepositoryModule.providesDriverAccountRepository as a Factory: an instance holds a
 * Provider for each of the six dependencies, and get() resolves them all on every call before
 * delegating to the static method. The static providesDriverAccountRepository can also be called
 * directly with ready values, as DaggerRepositoryComponent does, and it rejects a null return from
 * the module. create is a static alternative to the constructor with the same parameter order.
 */
package eu.velromex.library.repository.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import eu.velromex.library.network.service.DriverAccountService;
import eu.velromex.library.repository.repos.DriverAccountRepository;
import eu.velromex.library.storage.sharedprefs.DriverAccountStorage;
import eu.velromex.library.system.cloudstorage.FirebaseStorageImplementation;
import eu.velromex.library.system.cloudstorage.MinioStorageImplementation;
import eu.velromex.library.system.firebase.FirebaseService;
import eu.velromex.library.system.push.PushNotificationsService;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class RepositoryModule_ProvidesDriverAccountRepositoryFactory implements Factory<DriverAccountRepository> {
  private final RepositoryModule module;

  private final Provider<DriverAccountService> driverAccountServiceProvider;

  private final Provider<DriverAccountStorage> driverAccountStorageProvider;

  private final Provider<FirebaseService> firebaseServiceProvider;

  /**
   * Supplies the logStorage argument; its element type is MinioStorageImplementation.
   */
  private final Provider<MinioStorageImplementation> logStorageProvider;

  /**
   * Supplies the fileStorage argument, typed FirebaseStorageImplementation.
   */
  private final Provider<FirebaseStorageImplementation> fileStorageProvider;

  private final Provider<PushNotificationsService> pushNotificationsServiceProvider;

  public RepositoryModule_ProvidesDriverAccountRepositoryFactory(RepositoryModule module,
      Provider<DriverAccountService> driverAccountServiceProvider, Provider<DriverAccountStorage> driverAccountStorageProvider,
      Provider<FirebaseService> firebaseServiceProvider, Provider<MinioStorageImplementation> logStorageProvider,
      Provider<FirebaseStorageImplementation> fileStorageProvider,
      Provider<PushNotificationsService> pushNotificationsServiceProvider) {
    // Providers are stored without null checks; a null one fails only when get() dereferences it.
    this.module = module;
    this.driverAccountServiceProvider = driverAccountServiceProvider;
    this.driverAccountStorageProvider = driverAccountStorageProvider;
    this.firebaseServiceProvider = firebaseServiceProvider;
    this.logStorageProvider = logStorageProvider;
    this.fileStorageProvider = fileStorageProvider;
    this.pushNotificationsServiceProvider = pushNotificationsServiceProvider;
  }

  @Override
  public DriverAccountRepository get() {
    // Each provider's get() runs once per call, in parameter order, so no value is reused between
    // calls unless a provider itself caches, and nothing is created until this method is called.
    return providesDriverAccountRepository(module, driverAccountServiceProvider.get(), driverAccountStorageProvider.get(), firebaseServiceProvider.get(), logStorageProvider.get(), fileStorageProvider.get(), pushNotificationsServiceProvider.get());
  }

  public static RepositoryModule_ProvidesDriverAccountRepositoryFactory create(RepositoryModule module,
      Provider<DriverAccountService> driverAccountServiceProvider, Provider<DriverAccountStorage> driverAccountStorageProvider,
      Provider<FirebaseService> firebaseServiceProvider, Provider<MinioStorageImplementation> logStorageProvider,
      Provider<FirebaseStorageImplementation> fileStorageProvider,
      Provider<PushNotificationsService> pushNotificationsServiceProvider) {
    // Equivalent to the constructor; no validation or caching is added.
    return new RepositoryModule_ProvidesDriverAccountRepositoryFactory(module, driverAccountServiceProvider, driverAccountStorageProvider, firebaseServiceProvider, logStorageProvider, fileStorageProvider, pushNotificationsServiceProvider);
  }

  public static DriverAccountRepository providesDriverAccountRepository(RepositoryModule module,
      DriverAccountService driverAccountService, DriverAccountStorage driverAccountStorage,
      FirebaseService firebaseService, MinioStorageImplementation logStorage,
      FirebaseStorageImplementation fileStorage,
      PushNotificationsService pushNotificationsService) {
    // The module method receives the arguments unchanged and in the same order; a null result
    // throws NullPointerException instead of being returned.
    return Preconditions.checkNotNullFromProvides(module.providesDriverAccountRepository(driverAccountService, driverAccountStorage, firebaseService, logStorage, fileStorage, pushNotificationsService));
  }
}
