/*
 * Builds the simulator driver account repository on demand from six providers, or directly through
 * a static method that takes ready values. get() draws one value from each provider, in the order
 * the module method declares its parameters, and passes them with the module to the static method.
 * That method delegates to the module and null-checks what it returns. The constructor and
 * create() only store references, so nothing is fetched until get() runs.
 */
package eu.velromex.library.repository.di.simulator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import eu.velromex.library.network.service.DriverAccountService;
import eu.velromex.library.repository.repos.simulator.SimDriverAccountRepository;
import eu.velromex.library.storage.sharedprefs.DriverAccountStorage;
import eu.velromex.library.system.cloudstorage.FirebaseStorageImplementation;
import eu.velromex.library.system.cloudstorage.MinioStorageImplementation;
import eu.velromex.library.system.firebase.FirebaseService;
import eu.velromex.library.system.push.PushNotificationsService;

import javax.inject.Provider;

/**
 * Factory for SimDriverAccountRepository that holds one provider per dependency.
 * DaggerSimRepositoryComponent calls the static method directly instead of creating this factory.
 */
@SuppressWarnings("unchecked")
public final class SimRepositoryModule_ProvidesSimDriverAccountRepositoryFactory implements Factory<SimDriverAccountRepository> {
  private final SimRepositoryModule module;

  private final Provider<DriverAccountService> driverAccountServiceProvider;

  private final Provider<DriverAccountStorage> driverAccountStorageProvider;

  private final Provider<FirebaseService> firebaseServiceProvider;

  /**
   * Typed to the concrete MinioStorageImplementation rather than an interface, so whatever binds
   * this provider must supply that class or a subclass.
   */
  private final Provider<MinioStorageImplementation> logStorageServiceProvider;

  /**
   * Typed to FirebaseStorageImplementation; this is the slot the client account factory fills with
   * a CloudStorageService.
   */
  private final Provider<FirebaseStorageImplementation> fileStorageProvider;

  private final Provider<PushNotificationsService> pushNotificationsServiceProvider;

  public SimRepositoryModule_ProvidesSimDriverAccountRepositoryFactory(SimRepositoryModule module,
      Provider<DriverAccountService> driverAccountServiceProvider, Provider<DriverAccountStorage> driverAccountStorageProvider, Provider<FirebaseService> firebaseServiceProvider, Provider<MinioStorageImplementation> logStorageServiceProvider, Provider<FirebaseStorageImplementation> fileStorageProvider, Provider<PushNotificationsService> pushNotificationsServiceProvider) {
    this.module = module;
    this.driverAccountServiceProvider = driverAccountServiceProvider;
    this.driverAccountStorageProvider = driverAccountStorageProvider;
    this.firebaseServiceProvider = firebaseServiceProvider;
    this.logStorageServiceProvider = logStorageServiceProvider;
    this.fileStorageProvider = fileStorageProvider;
    this.pushNotificationsServiceProvider = pushNotificationsServiceProvider;
  }

  /**
   * All six providers are called on every invocation, and Java evaluates them left to right, so a
   * throwing driverAccountStorageProvider leaves the four later providers uncalled. Two calls
   * return two separate repository objects.
   */
  @Override
  public SimDriverAccountRepository get() {
    return providesSimDriverAccountRepository(module, driverAccountServiceProvider.get(), driverAccountStorageProvider.get(), firebaseServiceProvider.get(), logStorageServiceProvider.get(), fileStorageProvider.get(), pushNotificationsServiceProvider.get());
  }

  /**
   * Equivalent to the constructor: references are stored and no provider runs until get().
   */
  public static SimRepositoryModule_ProvidesSimDriverAccountRepositoryFactory create(SimRepositoryModule module,
      Provider<DriverAccountService> driverAccountServiceProvider, Provider<DriverAccountStorage> driverAccountStorageProvider, Provider<FirebaseService> firebaseServiceProvider, Provider<MinioStorageImplementation> logStorageServiceProvider, Provider<FirebaseStorageImplementation> fileStorageProvider, Provider<PushNotificationsService> pushNotificationsServiceProvider) {
    return new SimRepositoryModule_ProvidesSimDriverAccountRepositoryFactory(module, driverAccountServiceProvider, driverAccountStorageProvider, firebaseServiceProvider, logStorageServiceProvider, fileStorageProvider, pushNotificationsServiceProvider);
  }

  /**
   * The module method's parameters are non-null Kotlin types, so a null argument throws
   * NullPointerException on entry to it; a null result is rejected by checkNotNullFromProvides.
   */
  public static SimDriverAccountRepository providesSimDriverAccountRepository(SimRepositoryModule instance,
      DriverAccountService driverAccountService, DriverAccountStorage driverAccountStorage, FirebaseService firebaseService, MinioStorageImplementation logStorageService, FirebaseStorageImplementation fileStorage, PushNotificationsService pushNotificationsService) {
    return Preconditions.checkNotNullFromProvides(instance.providesSimDriverAccountRepository(driverAccountService, driverAccountStorage, firebaseService, logStorageService, fileStorage, pushNotificationsService));
  }
}
