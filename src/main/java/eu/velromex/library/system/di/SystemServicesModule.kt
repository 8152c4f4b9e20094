/*
 * Supplies every service exposed by SystemServicesComponent, building each implementation directly
 * from the config. Most services receive only the Android context, while mail, Firebase, both
 * storage classes and search get the whole config. Location is the one binding whose
 * implementation is chosen at runtime.
 */
package eu.velromex.library.system.di

import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import dagger.Module
import dagger.Provides
import eu.velromex.library.di.VelroMexConfig
import eu.velromex.library.system.cloudstorage.CloudStorageService
import eu.velromex.library.system.cloudstorage.FirebaseStorageImplementation
import eu.velromex.library.system.cloudstorage.MinioStorageImplementation
import eu.velromex.library.system.connectivity.ConnectivityService
import eu.velromex.library.system.connectivity.ConnectivityServiceImplementation
import eu.velromex.library.system.firebase.FirebaseService
import eu.velromex.library.system.firebase.FirebaseServiceImplementation
import eu.velromex.library.system.location.FusedLocationServiceImplementation
import eu.velromex.library.system.location.LocationService
import eu.velromex.library.system.location.LocationServiceImplementation
import eu.velromex.library.system.mail.MailService
import eu.velromex.library.system.mail.MailServiceImplementation
import eu.velromex.library.system.push.PushNotificationsService
import eu.velromex.library.system.push.PushNotificationsServiceImplementation
import eu.velromex.library.system.review.AppReviewService
import eu.velromex.library.system.review.AppReviewServiceImplementation
import eu.velromex.library.system.rootinspector.RootInspectorService
import eu.velromex.library.system.rootinspector.RootInspectorServiceImplementation
import eu.velromex.library.system.search.SearchService
import eu.velromex.library.system.search.SearchServiceImplementation
import eu.velromex.library.system.telephony.TelephonyInfoService
import eu.velromex.library.system.telephony.TelephonyInfoServiceImplementation
import eu.velromex.library.system.update.UpdateService
import eu.velromex.library.system.update.UpdateServiceImplementation

/**
 * All providers are unscoped, so every injection constructs a new service. All of them read from
 * the single VelroMexConfig given to this module.
 */
@Module
class SystemServicesModule(private val velroMexConfig: VelroMexConfig) {
    /**
     * Passes only the context, since the connectivity service needs nothing else from the config.
     */
    @Provides
    fun providesConnectivityService(): ConnectivityService = ConnectivityServiceImplementation(velroMexConfig.context)

    /**
     * The fused implementation is used only when the config asks for it and Google Play services
     * reports SUCCESS. For example, useFusedLocationApi true on a device without Play services
     * falls through to the else branch and yields LocationServiceImplementation, the same class
     * used when the flag is false. The Play services check runs only when the flag is true,
     * because when stops at the first matching branch.
     */
    @Provides
    fun providesLocationService(): LocationService = when {
        !velroMexConfig.useFusedLocationApi -> LocationServiceImplementation(velroMexConfig.context)
        GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(velroMexConfig.context) == ConnectionResult.SUCCESS -> FusedLocationServiceImplementation(
            velroMexConfig.context
        )
        else -> LocationServiceImplementation(velroMexConfig.context)
    }

    @Provides
    fun providesTelephonyInfoService(): TelephonyInfoService = TelephonyInfoServiceImplementation(velroMexConfig.context)

    @Provides
    fun providesMailService(): MailService = MailServiceImplementation(velroMexConfig)

    @Provides
    fun providesFirebaseService(): FirebaseService = FirebaseServiceImplementation(velroMexConfig)

    /**
     * Bound as the CloudStorageService interface. providesFileStorage below constructs the same
     * class again for the concrete-type binding, so the two injections never share an instance.
     */
    @Provides
    fun provideCloudStorageService(): CloudStorageService = FirebaseStorageImplementation(velroMexConfig)

    /**
     * Only the concrete type is bound, so MinioStorageImplementation is never returned for
     * CloudStorageService.
     */
    @Provides
    fun providesLogStorage(): MinioStorageImplementation = MinioStorageImplementation(velroMexConfig)

    @Provides
    fun providesFileStorage(): FirebaseStorageImplementation = FirebaseStorageImplementation(velroMexConfig)

    @Provides
    fun providesUpdateService(): UpdateService = UpdateServiceImplementation(velroMexConfig.context)

    @Provides
    fun providesRootInspectorService(): RootInspectorService =
        RootInspectorServiceImplementation(velroMexConfig.context)

    @Provides
    fun providesAppReviewService(): AppReviewService =
        AppReviewServiceImplementation(velroMexConfig.context)

    @Provides
    fun providesSearchService(): SearchService =
        SearchServiceImplementation(velroMexConfig)

    @Provides
    fun providesPushNotificationsService(): PushNotificationsService =
        PushNotificationsServiceImplementation(velroMexConfig.context)
}
