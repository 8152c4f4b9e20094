/*
 * Supplies ClientAccountRepository from six providers: account service, account storage, Firebase,
 * the MinIO log storage, cloud storage and push notifications. All six are stored at construction,
 * and each get() resolves them and passes them to the module's providesClientAccountRepository.
 * The static providesClientAccountRepository can also take ready instances, bypassing the
 * providers entirely. Both paths end in the same null check.
 */
package eu.velromex.library.repository.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import eu.velromex.library.network.service.ClientAccountService;
import eu.velromex.library.repository.repos.ClientAccountRepository;
import eu.velromex.library.storage.sharedprefs.ClientAccountStorage;
import eu.velromex.library.system.cloudstorage.CloudStorageService;
import eu.velromex.library.system.cloudstorage.MinioStorageImplementation;
import eu.velromex.library.system.firebase.FirebaseService;
import eu.velromex.library.system.push.PushNotificationsService;

import javax.inject.Provider;

/**
 * Factory for ClientAccountRepository that holds one provider per dependency.
 * DaggerRepositoryComponent calls the static providesClientAccountRepository directly instead of
 * creating this factory.
 */
@SuppressWarnings("unchecked")
public final class RepositoryModule_ProvidesClientAccountRepositoryFactory implements Factory<ClientAccountRepository> {
  /**
   * The module whose provides method runs on each get(); the factory keeps no built repository, so
   * every call reaches the module again.
   */
  private final RepositoryModule module;

  private final Provider<ClientAccountService> clientAccountServiceProvider;

  private final Provider<ClientAccountStorage> clientAccountStorageProvider;

  private final Provider<FirebaseService> firebaseServiceProvider;

  /**
   * Typed as MinioStorageImplementation, unlike cloudStorageServiceProvider, which is
   * CloudStorageService; the two are separate bindings and separate arguments to the module.
   */
  private final Provider<MinioStorageImplementation> logStorageServiceProvider;

  private final Provider<CloudStorageService> cloudStorageServiceProvider;

  private final Provider<PushNotificationsService> pushNotificationsServiceProvider;

  /**
   * No provider is called here; dependencies are only built when get() runs.
   */
  public RepositoryModule_ProvidesClientAccountRepositoryFactory(RepositoryModule module,
      Provider<ClientAccountService> clientAccountServiceProvider, Provider<ClientAccountStorage> clientAccountStorageProvider, Provider<FirebaseService> firebaseServiceProvider, Provider<MinioStorageImplementation> logStorageServiceProvider, Provider<CloudStorageService> cloudStorageServiceProvider, Provider<PushNotificationsService> pushNotificationsServiceProvider) {
    this.module = module;
    this.clientAccountServiceProvider = clientAccountServiceProvider;
    this.clientAccountStorageProvider = clientAccountStorageProvider;
    this.firebaseServiceProvider = firebaseServiceProvider;
    this.logStorageServiceProvider = logStorageServiceProvider;
    this.cloudStorageServiceProvider = cloudStorageServiceProvider;
    this.pushNotificationsServiceProvider = pushNotificationsServiceProvider;
  }

  @Override
  public ClientAccountRepository get() {
    // The six provider calls happen in field order before the module runs; an exception from any
    // of them stops the rest, and the module is not called.
    return providesClientAccountRepository(module, clientAccountServiceProvider.get(), clientAccountStorageProvider.get(), firebaseServiceProvider.get(), logStorageServiceProvider.get(), cloudStorageServiceProvider.get(), pushNotificationsServiceProvider.get());
  }

  /**
   * Only wraps the constructor; it adds no checks and no caching.
   */
  public static RepositoryModule_ProvidesClientAccountRepositoryFactory create(RepositoryModule module,
      Provider<ClientAccountService> clientAccountServiceProvider, Provider<ClientAccountStorage> clientAccountStorageProvider, Provider<FirebaseService> firebaseServiceProvider, Provider<MinioStorageImplementation> logStorageServiceProvider, Provider<CloudStorageService> cloudStorageServiceProvider, Provider<PushNotificationsService> pushNotificationsServiceProvider) {
    return new RepositoryModule_ProvidesClientAccountRepositoryFactory(module, clientAccountServiceProvider, clientAccountStorageProvider, firebaseServiceProvider, logStorageServiceProvider, cloudStorageServiceProvider, pushNotificationsServiceProvider);
  }

  public static ClientAccountRepository providesClientAccountRepository(RepositoryModule instance,
      ClientAccountService clientAccountService, ClientAccountStorage clientAccountStorage, FirebaseService firebaseService, MinioStorageImplementation logStorageService, CloudStorageService cloudStorageService, PushNotificationsService pushNotificationsService) {
    // A null from the module's method ends in a NullPointerException from
    // checkNotNullFromProvides, not in a null repository.
    return Preconditions.checkNotNullFromProvides(instance.providesClientAccountRepository(clientAccountService, clientAccountStorage, firebaseService, logStorageService, cloudStorageService, pushNotificationsService));
  }
}
