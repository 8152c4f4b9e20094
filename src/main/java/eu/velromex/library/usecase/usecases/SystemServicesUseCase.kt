package eu.velromex.library.usecase.usecases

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

import kotlin.Triple

interface SystemServicesUseCase {

    /**
     * Constant used to identify the update request.
     */
    companion object {
        /**
         * Results of the update flow come back with this code, so it should stay distinct from
         * other request codes handled by the same activity.
         */
        const val UPDATE_REQUEST_CODE = 10001
    }

    /**
     * Check if the device is connected to a network
     */
    fun isConnectedToNetwork(): Single<Boolean>

    /**
     * @return stream of values reflecting if device is connected / disconnected to network
     */
    fun observeNetworkConnection(): Observable<Boolean>

    /**
     * @return true if there is a working internet connection in effect
     */
    fun isConnectedToInternet(): Single<Boolean>

    /**
     * @return stream of values reflecting if there is a working internet connection
     */
    fun observeInternetConnection(): Observable<Boolean>

    /**
     * @return stream of values reflecting if location of the device is enabled (gps on/off)
     */
    fun observeGpsState(): Observable<Boolean>

    /**
     * @return true if device is rooted
     */
    fun phoneIsRooted(): Boolean

    /**
     * send mail
     * @param subject top description of the email
     * @param body core of the email
     * @param recipients email recipients
     */
    fun sendMail(subject: String, body: String, recipients: String): Completable

    fun checkAppUpdate(activity: Activity): Single<Boolean>

    fun requestAppReview(activity: Activity): Completable

    /**
     * Unlike downloadApk, this takes no receiver and returns nothing, so the caller gets no signal
     * when the download ends.
     */
    fun downloadAndInstallApk(context: Context, url: String, requestTitle: String, requestDescription: String)

    /**
     * Download APK from url
     * @param context Context of the activity
     * @param url URL of the APK
     * @param requestTitle Title of the download request
     * @param requestDescription Description of the download request
     * @param receiver BroadcastReceiver passed on to the repository
     */
    fun downloadApk(
        context: Context,
        url: String,
        requestTitle: String,
        requestDescription: String,
        receiver: BroadcastReceiver
    )

    /**
     * Get all banks
     */
    fun getAllBanks(): Single<List<String>>

    /**
     * Get all counties
     */
    fun getCounties(): Single<List<String>>

    /**
     * Get all cities based on a county
     */
    fun getCitiesByCounty(county: String): Single<List<String>>

    /**
     * @return the information available for a company
     */
    fun getCompanyInfo(cui: String): Single<Company>


    /**
     * Callers read the Triple by position, so reordering its Int, String and Boolean breaks them
     * without a compile error.
     */
    fun listenForVersionChange(): Observable<Triple<Int, String, Boolean>>

    /**
     * May return null. updateLoggingPrefs defaults every argument to null, so a caller can name
     * only the fields it sets.
     */
    fun getPeriodicLogsUploadStatus(): LoggingPrefs?

    fun updateLoggingPrefs(
        periodicUpload: Boolean? = null,
        uploadInterval: Int? = null,
        minutesFromLastPeriodicUpload: Int? = null
    )

    fun uploadLogsToStorage(fileUri: Uri, fileName: String, userId: Long, logType: CloudStorageService.FileType): Completable

    /**
     * Unlike phoneIsRooted, the Magisk result is supplied by the caller and the answer arrives
     * asynchronously.
     */
    fun evaluateRoot(magiskPresent: Boolean): Single<Boolean>
}
