/*
 * Builds each repository implementation for RepositoryComponent by passing injected network
 * services, storages and system services straight to the implementation constructors. None of the
 * providers carries a scope annotation, so Dagger runs the provider again and makes a new
 * repository every time one is requested. Only the two account repositories also receive the
 * configuration held by the module instance.
 */
package eu.velromex.library.repository.di

import dagger.Module
import dagger.Provides

import eu.velromex.library.di.VelroMexConfig
import eu.velromex.library.network.service.AdvertiseService
import eu.velromex.library.network.service.ClientAccountService
import eu.velromex.library.network.service.ClientOrderService
import eu.velromex.library.network.service.DriverAccountService
import eu.velromex.library.network.service.DriverOrderService
import eu.velromex.library.repository.repos.AdvertiseRepository
import eu.velromex.library.repository.repos.AdvertiseRepositoryImplementation
import eu.velromex.library.repository.repos.ClientAccountRepository
import eu.velromex.library.repository.repos.ClientAccountRepositoryImplementation
import eu.velromex.library.repository.repos.ClientOrderRepository
import eu.velromex.library.repository.repos.ClientOrderRepositoryImplementation
import eu.velromex.library.repository.repos.DriverAccountRepository
import eu.velromex.library.repository.repos.DriverAccountRepositoryImplementation
import eu.velromex.library.repository.repos.DriverOrderRepository
import eu.velromex.library.repository.repos.DriverOrderRepositoryImplementation
import eu.velromex.library.repository.repos.SystemRepository
import eu.velromex.library.repository.repos.SystemRepositoryImplementation
import eu.velromex.library.storage.sharedprefs.ClientAccountStorage
import eu.velromex.library.storage.sharedprefs.DriverAccountStorage
import eu.velromex.library.storage.sharedprefs.SettingsStorage
import eu.velromex.library.system.cloudstorage.CloudStorageService
import eu.velromex.library.system.cloudstorage.FirebaseStorageImplementation
import eu.velromex.library.system.cloudstorage.MinioStorageImplementation
import eu.velromex.library.system.connectivity.ConnectivityService
import eu.velromex.library.system.firebase.FirebaseService
import eu.velromex.library.system.location.LocationService
import eu.velromex.library.system.mail.MailService
import eu.velromex.library.system.push.PushNotificationsService
import eu.velromex.library.system.review.AppReviewService
import eu.velromex.library.system.rootinspector.RootInspectorService
import eu.velromex.library.system.search.SearchService
import eu.velromex.library.system.telephony.TelephonyInfoService
import eu.velromex.library.system.update.UpdateService

import timber.log.Timber

/**
 * The module takes VelroMexConfig in its constructor, so Dagger cannot create it and an instance must
 * be passed to the component builder.
 */
@Module
open class RepositoryModule(
    private val velroMexConfig: VelroMexConfig
) {
    /**
     * Requests the concrete MinioStorageImplementation and FirebaseStorageImplementation types
     * rather than CloudStorageService, so the graph must be able to supply those classes
     * themselves. Arguments are positional and must follow the constructor order of
     * DriverAccountRepositoryImplementation, with velroMexConfig first.
     */
    @Provides
    fun providesDriverAccountRepository(
        driverAccountService: DriverAccountService,
        driverAccountStorage: DriverAccountStorage,
        firebaseService: FirebaseService,
        logStorageService: MinioStorageImplementation,
        fileStorage: FirebaseStorageImplementation,
        pushNotificationsService: PushNotificationsService
    ): DriverAccountRepository =
            DriverAccountRepositoryImplementation(
                velroMexConfig,
                driverAccountService,
                driverAccountStorage,
                firebaseService,
                logStorageService,
                fileStorage,
                pushNotificationsService
            )

    /**
     * Receives the same DriverAccountStorage type that the driver account repository uses, plus
     * location, telephony and root-inspection services, but no configuration.
     */
    @Provides
    fun providesDriverOrderRepository(
        driverOrderService: DriverOrderService,
        driverAccountStorage: DriverAccountStorage,
        locationService: LocationService,
        telephonyService: TelephonyInfoService,
        rootInspectorService: RootInspectorService
    ): DriverOrderRepository =
            DriverOrderRepositoryImplementation(
                driverOrderService,
                driverAccountStorage,
                locationService,
                telephonyService,
                rootInspectorService
            ).also {
                // Logs the hash codes of the new repository and of its loginInProgress value at
                // debug level; because the provider is unscoped, differing hashes across calls
                // show that separate instances were handed out.
                Timber.d("Provided orderRepo: ${it.hashCode()}. Login var hashcode: ${it.loginInProgress.hashCode()}")
            }

    /**
     * Unlike the driver variant, this takes file storage through the CloudStorageService
     * interface, so whichever binding the graph has for that interface is used; the log storage
     * parameter is still the concrete MinioStorageImplementation.
     */
    @Provides
    fun providesClientAccountRepository(
        clientAccountService: ClientAccountService,
        clientAccountStorage: ClientAccountStorage,
        firebaseService: FirebaseService,
        logStorageService: MinioStorageImplementation,
        cloudStorageService: CloudStorageService,
        pushNotificationsService: PushNotificationsService
    ): ClientAccountRepository =
            ClientAccountRepositoryImplementation(
                velroMexConfig,
                clientAccountService,
                clientAccountStorage,
                firebaseService,
                logStorageService,
                cloudStorageService,
                pushNotificationsService
            )

    /**
     * Needs ClientAccountStorage from the graph; the module's configuration is not passed to
     * client orders.
     */
    @Provides
    fun providesClientOrderRepository(
        clientOrderService: ClientOrderService,
        clientAccountStorage: ClientAccountStorage,
        locationService: LocationService
    ): ClientOrderRepository =
            ClientOrderRepositoryImplementation(
                clientOrderService,
                clientAccountStorage,
                locationService
            )

    /**
     * Has the widest set of collaborators, ten in all, passed in the same order as the parameters;
     * it shares the concrete MinioStorageImplementation type with both account repositories.
     */
    @Provides
    fun providesSystemRepository(
        connectivityService: ConnectivityService,
        locationService: LocationService,
        mailService: MailService,
        updateService: UpdateService,
        rootInspectorService: RootInspectorService,
        appReviewService: AppReviewService,
        firebaseService: FirebaseService,
        logStorageService: MinioStorageImplementation,
        searchService: SearchService,
        settingsStorage: SettingsStorage
    ): SystemRepository =
            SystemRepositoryImplementation(
                connectivityService,
                locationService,
                mailService,
                updateService,
                rootInspectorService,
                appReviewService,
                firebaseService,
                logStorageService,
                searchService,
                settingsStorage
            )

    /**
     * Combines the advertise service with location and telephony information; like the order and
     * system providers, it gets no configuration from the module.
     */
    @Provides
    fun providesAdvertiseRepository(
        advertiseService: AdvertiseService,
        locationService: LocationService,
        telephonyInfoService: TelephonyInfoService
    ): AdvertiseRepository =
            AdvertiseRepositoryImplementation(
                advertiseService,
                locationService,
                telephonyInfoService
            )
}
