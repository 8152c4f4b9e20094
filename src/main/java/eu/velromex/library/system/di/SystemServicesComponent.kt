/*
 * Dagger component that hands out the system services bound in SystemServicesModule, and it needs
 * that module built with a VelroMexConfig. It carries no scope, so each property read runs the
 * matching provider again.
 */
package eu.velromex.library.system.di

import dagger.Component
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

@Component(modules = [SystemServicesModule::class])
interface SystemServicesComponent {
    val connectivityService: ConnectivityService
    val locationService: LocationService
    val telephonyInfoService: TelephonyInfoService
    val mailService: MailService
    val firebaseService: FirebaseService
    val cloudStorageService: CloudStorageService
    val updateService: UpdateService
    val rootInspectorService: RootInspectorService
    val appReviewService: AppReviewService
    val searchService: SearchService
    /**
     * fileStorage and logStorage are exposed by concrete type, apart from the interface-typed
     * cloudStorageService. fileStorage and cloudStorageService are both built as
     * FirebaseStorageImplementation, but by distinct providers.
     */
    val fileStorage: FirebaseStorageImplementation
    val logStorage: MinioStorageImplementation
    val pushNotificationsService: PushNotificationsService
}
