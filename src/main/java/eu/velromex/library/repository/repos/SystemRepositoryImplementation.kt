/*
 * Implements SystemRepository by forwarding each call to one of nine injected services or to
 * SettingsStorage, and holds no state of its own. Most methods pass arguments and results through
 * unchanged; getCompanyInfo maps the search result to Company, and uploadLogsToStorage builds a
 * per-user storage path and drops the upload's emitted value. GPS state comes from
 * LocationService, connectivity from ConnectivityService, version changes from FirebaseService,
 * and both root checks from RootInspectorService.
 */
package eu.velromex.library.repository.repos

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.net.Uri

import eu.velromex.library.repository.model.logging.LoggingPrefs
import eu.velromex.library.repository.model.payment.Company
import eu.velromex.library.repository.model.payment.toCompany
import eu.velromex.library.storage.sharedprefs.SettingsStorage
import eu.velromex.library.system.cloudstorage.CloudStorageService
import eu.velromex.library.system.connectivity.ConnectivityService
import eu.velromex.library.system.firebase.FirebaseService
import eu.velromex.library.system.location.LocationService
import eu.velromex.library.system.mail.MailService
import eu.velromex.library.system.review.AppReviewService
import eu.velromex.library.system.rootinspector.RootInspectorService
import eu.velromex.library.system.search.SearchService
import eu.velromex.library.system.update.UpdateService

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

/**
 * All ten dependencies arrive through the constructor and none is created here, so tests can pass
 * substitutes for any of them.
 */
class SystemRepositoryImplementation(
    private val connectivityService: ConnectivityService,
    private val locationService: LocationService,
    private val mailService: MailService,
    private val updateService: UpdateService,
    private val rootInspectorService: RootInspectorService,
    private val appReviewService: AppReviewService,
    private val firebaseService: FirebaseService,
    private val logStorageService: CloudStorageService,
    private val searchService: SearchService,
    private val settingsStorage: SettingsStorage
) : SystemRepository {

    override fun observeGpsState(): Observable<Boolean> {
        return locationService.observeGpsState()
    }

    override fun isConnectedToNetwork(): Single<Boolean> {
        return connectivityService.isConnectedToNetwork()
    }

    override fun observeNetworkConnection(): Observable<Boolean> {
        return connectivityService.observeNetworkConnection()
    }

    override fun isConnectedToInternet(): Single<Boolean> {
        return connectivityService.isConnectedToInternet()
    }

    override fun observeInternetConnection(): Observable<Boolean> {
        return connectivityService.observeInternetConnection()
    }

    override fun sendMail(subject: String, body: String, recipients: String): Completable {
        return mailService.sendMail(subject, body, recipients)
    }

    override fun checkAppUpdate(activity: Activity): Single<Boolean> {
        return updateService.checkForAppUpdate(activity)
    }

    override fun requestAppReview(activity: Activity): Completable {
        return appReviewService.requestAppReview(activity)
    }

    override fun getAllBanks(): Single<List<String>> {
        return searchService.getAllBanks()
    }

    override fun getCounties(): Single<List<String>> {
        return searchService.getCounties()
    }

    override fun getCitiesByCounty(county: String): Single<List<String>> {
        return searchService.getCitiesByCounty(county)
    }

    override fun getCompanyInfo(cui: String): Single<Company> {
        // map applies toCompany only on success; an error from the lookup reaches the subscriber
        // unchanged and toCompany is never called.
        return searchService.getCompanyInfo(cui).map {
            it.toCompany()
        }
    }

    override fun listenForVersionChange(): Observable<Triple<Int, String, Boolean>> {
        return firebaseService.listenForVersionChange()
    }

    override fun downloadAndInstallApk(
        context: Context,
        url: String,
        requestTitle: String,
        requestDescription: String
    ) {
        // The function returns Unit, so this return compiles only because the service call also
        // yields Unit.
        return updateService.downloadAndInstallApk(context, url, requestTitle, requestDescription)
    }

    override fun downloadApk(
        context: Context,
        url: String,
        requestTitle: String,
        requestDescription: String,
        receiver: BroadcastReceiver
    ) {
        // The caller's BroadcastReceiver is passed on untouched; this class neither registers nor
        // unregisters it.
        updateService.downloadApk(context, url, requestTitle, requestDescription, receiver)
    }

    override fun getLoggingPrefs(): LoggingPrefs {
        // Read directly on the calling thread, with no reactive wrapper.
        return settingsStorage.readLoggingPrefs()
    }

    /**
     * The null defaults live on the interface only, since Kotlin forbids an override from
     * restating them; callers through either type still get null for omitted arguments.
     */
    override fun updateLoggingPrefs(
        periodicUpload: Boolean?,
        uploadInterval: Int?,
        minutesFromLastUpload: Int?
    ) {
        // Nulls are forwarded as they are; SettingsStorage decides what a null means for the
        // stored value.
        settingsStorage.updateLoggingPrefs(periodicUpload, uploadInterval, minutesFromLastUpload)
    }

    override fun uploadLogsToStorage(
        fileUri: Uri,
        fileName: String,
        userId: Long,
        logType: CloudStorageService.FileType
    ): Completable {
        // Files are grouped under the user's id, e.g. userId 42 and fileName log.txt give the path
        // 42/log.txt.
        val path = "$userId/$fileName"
        // ignoreElement discards the value uploadFile emits and keeps only completion or error for
        // the caller.
        return logStorageService.uploadFile(fileUri, logType, path).ignoreElement()
    }

    override fun evaluateRoot(magiskPresent: Boolean): Single<Boolean> {
        // The Magisk flag comes from the caller; this layer does no detection of its own.
        return rootInspectorService.checkRootPresent(magiskPresent)
    }

    override fun phoneIsRooted(): Boolean {
        // Runs on the calling thread and returns the answer directly, unlike the reactive
        // evaluateRoot.
        return rootInspectorService.checkRootPresentSync()
    }
}
