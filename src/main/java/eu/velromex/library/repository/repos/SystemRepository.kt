/*
 * Declares the system-level services reached through one repository: GPS and connectivity state,
 * mail, in-app update and review, lookup lists of banks, counties, cities and companies,
 * version-change events, APK download, logging preferences, log upload and root checks. Single
 * gives a one-time answer and Observable a changing state, while the download and
 * logging-preference members return plain values or nothing.
 */
package eu.velromex.library.repository.repos

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.net.Uri

import eu.velromex.library.repository.model.logging.LoggingPrefs
import eu.velromex.library.repository.model.payment.Company
import eu.velromex.library.system.cloudstorage.CloudStorageService

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

interface SystemRepository {

    fun observeGpsState(): Observable<Boolean>
    fun isConnectedToNetwork(): Single<Boolean>
    fun isConnectedToInternet(): Single<Boolean>
    fun observeNetworkConnection(): Observable<Boolean>
    fun observeInternetConnection(): Observable<Boolean>
    fun sendMail(subject: String, body: String, recipients: String): Completable
    fun checkAppUpdate(activity: Activity): Single<Boolean>
    fun requestAppReview(activity: Activity): Completable
    fun getAllBanks(): Single<List<String>>
    fun getCounties(): Single<List<String>>
    fun getCitiesByCounty(county: String): Single<List<String>>
    fun getCompanyInfo(cui: String): Single<Company>
    fun listenForVersionChange(): Observable<Triple<Int, String, Boolean>>
    fun downloadAndInstallApk(
        context: Context,
        url: String,
        requestTitle: String,
        requestDescription: String
    )

    fun downloadApk(
        context: Context,
        url: String,
        requestTitle: String,
        requestDescription: String,
        receiver: BroadcastReceiver
    )

    //logging prefs
    fun getLoggingPrefs(): LoggingPrefs
    /**
     * Every parameter defaults to null, so a caller may pass only the fields it wants to change.
     */
    fun updateLoggingPrefs(
        periodicUpload: Boolean? = null,
        uploadInterval: Int? = null,
        minutesFromLastUpload: Int? = null
    )

    fun uploadLogsToStorage(
        fileUri: Uri,
        fileName: String,
        userId: Long,
        logType: CloudStorageService.FileType
    ): Completable

    //rooted device
    fun evaluateRoot(magiskPresent: Boolean): Single<Boolean>
    /**
     * Synchronous counterpart of evaluateRoot, returning a plain Boolean and taking no Magisk
     * flag.
     */
    fun phoneIsRooted(): Boolean
}
