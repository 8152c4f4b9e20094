/*
 * Assembles a SystemServicesComponent from a SystemServicesModule. builder() gives a Builder,
 * systemServicesModule() stores a non-null module, and build() checks that one was set before
 * wrapping it in SystemServicesComponentImpl. Each of the thirteen getters needs nothing but that
 * module. Each forwards to the static method of one factory class, which calls the module and
 * rejects a null result. No getter depends on another, so they may be called in any order.
 */
package eu.velromex.library.system.di;

import dagger.internal.Preconditions;

import eu.velromex.library.system.cloudstorage.CloudStorageService;
import eu.velromex.library.system.cloudstorage.FirebaseStorageImplementation;
import eu.velromex.library.system.cloudstorage.MinioStorageImplementation;
import eu.velromex.library.system.connectivity.ConnectivityService;
import eu.velromex.library.system.firebase.FirebaseService;
import eu.velromex.library.system.location.LocationService;
import eu.velromex.library.system.mail.MailService;
import eu.velromex.library.system.push.PushNotificationsService;
import eu.velromex.library.system.review.AppReviewService;
import eu.velromex.library.system.rootinspector.RootInspectorService;
import eu.velromex.library.system.search.SearchService;
import eu.velromex.library.system.telephony.TelephonyInfoService;
import eu.velromex.library.system.update.UpdateService;

/**
 * Builds system services from a SystemServicesModule. Nothing is scoped: every getter calls into
 * the module again, so each read returns a new service.
 */
@SuppressWarnings("unchecked")
public final class DaggerSystemServicesComponent {
  /**
   * Private; the only entry point is builder().
   */
  private DaggerSystemServicesComponent() {}

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private SystemServicesModule systemServicesModule;

    private Builder() {}

    /**
     * Refuses null with a NullPointerException straight away; if called twice, the later module
     * replaces the earlier one.
     */
    public Builder systemServicesModule(SystemServicesModule systemServicesModule) {
      this.systemServicesModule = Preconditions.checkNotNull(systemServicesModule);
      return this;
    }

    public SystemServicesComponent build() {
      // Throws IllegalStateException when no module was supplied, so build() never yields a
      // component without one.
      Preconditions.checkBuilderRequirement(systemServicesModule, SystemServicesModule.class);
      return new SystemServicesComponentImpl(systemServicesModule);
    }
  }

  private static final class SystemServicesComponentImpl implements SystemServicesComponent {
    /**
     * The component's only state; final, so every getter uses the module given to build().
     */
    private final SystemServicesModule systemServicesModule;

    private final SystemServicesComponentImpl systemServicesComponentImpl = this;

    private SystemServicesComponentImpl(SystemServicesModule systemServicesModuleParam) {
      this.systemServicesModule = systemServicesModuleParam;

    }

    @Override
    public ConnectivityService getConnectivityService() {
      // Calls the factory's static method rather than keeping a factory object, so the component
      // holds no Provider per service.
      return SystemServicesModule_ProvidesConnectivityServiceFactory.providesConnectivityService(systemServicesModule);
    }

    @Override
    public LocationService getLocationService() {
      return SystemServicesModule_ProvidesLocationServiceFactory.providesLocationService(systemServicesModule);
    }

    @Override
    public TelephonyInfoService getTelephonyInfoService() {
      return SystemServicesModule_ProvidesTelephonyInfoServiceFactory.providesTelephonyInfoService(systemServicesModule);
    }

    @Override
    public MailService getMailService() {
      return SystemServicesModule_ProvidesMailServiceFactory.providesMailService(systemServicesModule);
    }

    @Override
    public FirebaseService getFirebaseService() {
      return SystemServicesModule_ProvidesFirebaseServiceFactory.providesFirebaseService(systemServicesModule);
    }

    @Override
    public CloudStorageService getCloudStorageService() {
      // Returns the CloudStorageService interface type; getFileStorage and getLogStorage below
      // instead return concrete storage classes through separate module methods.
      return SystemServicesModule_ProvideCloudStorageServiceFactory.provideCloudStorageService(systemServicesModule);
    }

    @Override
    public UpdateService getUpdateService() {
      return SystemServicesModule_ProvidesUpdateServiceFactory.providesUpdateService(systemServicesModule);
    }

    @Override
    public RootInspectorService getRootInspectorService() {
      return SystemServicesModule_ProvidesRootInspectorServiceFactory.providesRootInspectorService(systemServicesModule);
    }

    @Override
    public AppReviewService getAppReviewService() {
      return SystemServicesModule_ProvidesAppReviewServiceFactory.providesAppReviewService(systemServicesModule);
    }

    @Override
    public SearchService getSearchService() {
      return SystemServicesModule_ProvidesSearchServiceFactory.providesSearchService(systemServicesModule);
    }

    @Override
    public FirebaseStorageImplementation getFileStorage() {
      // Typed as a concrete class, so callers see its whole API; it comes from
      // providesFileStorage, a module call separate from provideCloudStorageService.
      return SystemServicesModule_ProvidesFileStorageFactory.providesFileStorage(systemServicesModule);
    }

    @Override
    public MinioStorageImplementation getLogStorage() {
      // Also a concrete class, from the module's providesLogStorage; it is independent of
      // getFileStorage and getCloudStorageService.
      return SystemServicesModule_ProvidesLogStorageFactory.providesLogStorage(systemServicesModule);
    }

    @Override
    public PushNotificationsService getPushNotificationsService() {
      // As with every getter here, a null from the module reaches this caller as a
      // NullPointerException rather than as a null service.
      return SystemServicesModule_ProvidesPushNotificationsServiceFactory.providesPushNotificationsService(systemServicesModule);
    }
  }
}
