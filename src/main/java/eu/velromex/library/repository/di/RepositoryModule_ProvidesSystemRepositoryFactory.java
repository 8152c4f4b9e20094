/*
 * Supplies SystemRepository from ten dependencies covering connectivity, location, mail, updates,
 * root inspection, app review, Firebase, the MinIO log storage, search and settings storage.
 * Construction only stores the module and the ten providers. Each get() resolves every provider
 * and hands the results to the module's providesSystemRepository through the static helper. The
 * helper can also be called directly with ready instances, and either way a null from the module
 * becomes an exception rather than a return value.
 */
package eu.velromex.library.repository.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import eu.velromex.library.repository.repos.SystemRepository;
import eu.velromex.library.storage.sharedprefs.SettingsStorage;
import eu.velromex.library.system.cloudstorage.MinioStorageImplementation;
import eu.velromex.library.system.connectivity.ConnectivityService;
import eu.velromex.library.system.firebase.FirebaseService;
import eu.velromex.library.system.location.LocationService;
import eu.velromex.library.system.mail.MailService;
import eu.velromex.library.system.review.AppReviewService;
import eu.velromex.library.system.rootinspector.RootInspectorService;
import eu.velromex.library.system.search.SearchService;
import eu.velromex.library.system.update.UpdateService;

import javax.inject.Provider;

/**
 * Factory for SystemRepository that holds one provider per dependency. Nothing is cached, so every
 * get() builds a new repository.
 */
@SuppressWarnings("unchecked")
public final class RepositoryModule_ProvidesSystemRepositoryFactory implements Factory<SystemRepository> {
  /**
   * Module instance whose providesSystemRepository builds the repository; the factory keeps no
   * built repository, so each get() calls the module again.
   */
  private final RepositoryModule module;

  private final Provider<ConnectivityService> connectivityServiceProvider;

  private final Provider<LocationService> locationServiceProvider;

  private final Provider<MailService> mailServiceProvider;

  private final Provider<UpdateService> updateServiceProvider;

  private final Provider<RootInspectorService> rootInspectorServiceProvider;

  private final Provider<AppReviewService> appReviewServiceProvider;

  private final Provider<FirebaseService> firebaseServiceProvider;

  /**
   * Typed as MinioStorageImplementation, the same type the client account factory receives for its
   * log storage.
   */
  private final Provider<MinioStorageImplementation> logStorageServiceProvider;

  private final Provider<SearchService> searchServiceProvider;

  /**
   * SettingsStorage is the only storage dependency here; its provider is resolved last, after the
   * nine services, on each get().
   */
  private final Provider<SettingsStorage> settingsStorageProvider;

  /**
   * No provider is called while constructing, so building the factory does not build any
   * dependency.
   */
  public RepositoryModule_ProvidesSystemRepositoryFactory(RepositoryModule module,
      Provider<ConnectivityService> connectivityServiceProvider, Provider<LocationService> locationServiceProvider, Provider<MailService> mailServiceProvider, Provider<UpdateService> updateServiceProvider, Provider<RootInspectorService> rootInspectorServiceProvider, Provider<AppReviewService> appReviewServiceProvider, Provider<FirebaseService> firebaseServiceProvider, Provider<MinioStorageImplementation> logStorageServiceProvider, Provider<SearchService> searchServiceProvider, Provider<SettingsStorage> settingsStorageProvider) {
    this.module = module;
    this.connectivityServiceProvider = connectivityServiceProvider;
    this.locationServiceProvider = locationServiceProvider;
    this.mailServiceProvider = mailServiceProvider;
    this.updateServiceProvider = updateServiceProvider;
    this.rootInspectorServiceProvider = rootInspectorServiceProvider;
    this.appReviewServiceProvider = appReviewServiceProvider;
    this.firebaseServiceProvider = firebaseServiceProvider;
    this.logStorageServiceProvider = logStorageServiceProvider;
    this.searchServiceProvider = searchServiceProvider;
    this.settingsStorageProvider = settingsStorageProvider;
  }

  @Override
  public SystemRepository get() {
    // Ten provider calls run in field order before the module, connectivity first and settings
    // storage last. If one throws, the later providers and the module are not reached, so nothing
    // partial is returned.
    return providesSystemRepository(module, connectivityServiceProvider.get(), locationServiceProvider.get(), mailServiceProvider.get(), updateServiceProvider.get(), rootInspectorServiceProvider.get(), appReviewServiceProvider.get(), firebaseServiceProvider.get(), logStorageServiceProvider.get(), searchServiceProvider.get(), settingsStorageProvider.get());
  }

  /**
   * Only wraps the constructor; argument order matches the fields, and each parameter has its own
   * type, so a swap does not compile.
   */
  public static RepositoryModule_ProvidesSystemRepositoryFactory create(RepositoryModule module,
      Provider<ConnectivityService> connectivityServiceProvider, Provider<LocationService> locationServiceProvider, Provider<MailService> mailServiceProvider, Provider<UpdateService> updateServiceProvider, Provider<RootInspectorService> rootInspectorServiceProvider, Provider<AppReviewService> appReviewServiceProvider, Provider<FirebaseService> firebaseServiceProvider, Provider<MinioStorageImplementation> logStorageServiceProvider, Provider<SearchService> searchServiceProvider, Provider<SettingsStorage> settingsStorageProvider) {
    return new RepositoryModule_ProvidesSystemRepositoryFactory(module, connectivityServiceProvider, locationServiceProvider, mailServiceProvider, updateServiceProvider, rootInspectorServiceProvider, appReviewServiceProvider, firebaseServiceProvider, logStorageServiceProvider, searchServiceProvider, settingsStorageProvider);
  }

  public static SystemRepository providesSystemRepository(RepositoryModule instance,
      ConnectivityService connectivityService, LocationService locationService, MailService mailService, UpdateService updateService, RootInspectorService rootInspectorService, AppReviewService appReviewService, FirebaseService firebaseService, MinioStorageImplementation logStorageService, SearchService searchService, SettingsStorage settingsStorage) {
    // checkNotNullFromProvides throws NullPointerException on a null from the module, so neither
    // get() nor this helper returns null.
    return Preconditions.checkNotNullFromProvides(instance.providesSystemRepository(connectivityService, locationService, mailService, updateService, rootInspectorService, appReviewService, firebaseService, logStorageService, searchService, settingsStorage));
  }
}
