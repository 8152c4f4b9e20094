/*
 * Wraps SimRepositoryModule.providesSimClientAccountRepository in a Factory that can build the
 * repository on demand from six providers, and offers the same call as a static method for callers
 * that already hold the values. get() asks every provider for a value and forwards them, with the
 * module, to the static method, which calls the module and rejects a null result. create() only
 * wraps the constructor, so building the factory calls none of the providers.
 */
package eu.velromex.library.repository.di.simulator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import eu.velromex.library.network.service.ClientAccountService;
import eu.velromex.library.repository.repos.simulator.SimClientAccountRepository;
import eu.velromex.library.storage.sharedprefs.ClientAccountStorage;
import eu.velromex.library.system.cloudstorage.CloudStorageService;
import eu.velromex.library.system.cloudstorage.MinioStorageImplementation;
import eu.velromex.library.system.firebase.FirebaseService;
import eu.velromex.library.system.push.PushNotificationsService;

import javax.inject.Provider;

/**
 * Factory for SimClientAccountRepository that holds one provider per dependency.
 * DaggerSimRepositoryComponent calls the static method directly instead of creating this factory.
 */
@SuppressWarnings("unchecked")
public final class SimRepositoryModule_ProvidesSimClientAccountRepositoryFactory implements Factory<SimClientAccountRepository> {
  /**
   * The module whose provider does the construction. It is stored without a null check, so a null
   * module fails with NullPointerException only when get() runs.
   */
  private final SimRepositoryModule module;

  private final Provider<ClientAccountService> clientAccountServiceProvider;

  private final Provider<ClientAccountStorage> clientAccountStorageProvider;

  private final Provider<FirebaseService> firebaseServiceProvider;

  private final Provider<MinioStorageImplementation> logStorageServiceProvider;

  private final Provider<CloudStorageService> cloudStorageServiceProvider;

  private final Provider<PushNotificationsService> pushNotificationsServiceProvider;

  public SimRepositoryModule_ProvidesSimClientAccountRepositoryFactory(SimRepositoryModule module,
      Provider<ClientAccountService> clientAccountServiceProvider, Provider<ClientAccountStorage> clientAccountStorageProvider, Provider<FirebaseService> firebaseServiceProvider, Provider<MinioStorageImplementation> logStorageServiceProvider, Provider<CloudStorageService> cloudStorageServiceProvider, Provider<PushNotificationsService> pushNotificationsServiceProvider) {
    this.module = module;
    this.clientAccountServiceProvider = clientAccountServiceProvider;
    this.clientAccountStorageProvider = clientAccountStorageProvider;
    this.firebaseServiceProvider = firebaseServiceProvider;
    this.logStorageServiceProvider = logStorageServiceProvider;
    this.cloudStorageServiceProvider = cloudStorageServiceProvider;
    this.pushNotificationsServiceProvider = pushNotificationsServiceProvider;
  }

  /**
   * Providers are queried left to right in constructor order. If the third,
   * firebaseServiceProvider, throws, the log storage, cloud storage and push providers are never
   * called. Every call queries all six again and builds a new repository.
   */
  @Override
  public SimClientAccountRepository get() {
    return providesSimClientAccountRepository(module, clientAccountServiceProvider.get(), clientAccountStorageProvider.get(), firebaseServiceProvider.get(), logStorageServiceProvider.get(), cloudStorageServiceProvider.get(), pushNotificationsServiceProvider.get());
  }

  /**
   * Same as the constructor: no provider is called and no argument is checked.
   */
  public static SimRepositoryModule_ProvidesSimClientAccountRepositoryFactory create(SimRepositoryModule module,
      Provider<ClientAccountService> clientAccountServiceProvider, Provider<ClientAccountStorage> clientAccountStorageProvider, Provider<FirebaseService> firebaseServiceProvider, Provider<MinioStorageImplementation> logStorageServiceProvider, Provider<CloudStorageService> cloudStorageServiceProvider, Provider<PushNotificationsService> pushNotificationsServiceProvider) {
    return new SimRepositoryModule_ProvidesSimClientAccountRepositoryFactory(module, clientAccountServiceProvider, clientAccountStorageProvider, firebaseServiceProvider, logStorageServiceProvider, cloudStorageServiceProvider, pushNotificationsServiceProvider);
  }

  /**
   * Passes the six arguments by position, in the same order, to the module method; a null result
   * throws NullPointerException from checkNotNullFromProvides instead of reaching the caller.
   */
  public static SimClientAccountRepository providesSimClientAccountRepository(SimRepositoryModule instance,
      ClientAccountService clientAccountService, ClientAccountStorage clientAccountStorage, FirebaseService firebaseService, MinioStorageImplementation logStorageService, CloudStorageService cloudStorageService, PushNotificationsService pushNotificationsService) {
    return Preconditions.checkNotNullFromProvides(instance.providesSimClientAccountRepository(clientAccountService, clientAccountStorage, firebaseService, logStorageService, cloudStorageService, pushNotificationsService));
  }
}
