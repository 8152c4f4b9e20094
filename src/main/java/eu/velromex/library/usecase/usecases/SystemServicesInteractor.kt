/*
 * Exposes connectivity, root-check, mail, app-update, reference-data, APK download and logging
 * services by forwarding every SystemServicesUseCase call to the injected SystemRepository with
 * its arguments unchanged. No operator, scheduler or error handling is added here. Each returned
 * Single, Observable or Completable therefore behaves exactly like the repository's stream and
 * does its work only when subscribed. The methods share no state and need no call order.
 */
package eu.velromex.library.usecase.usecases

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.net.Uri

import eu.velromex.library.repository.model.logging.LoggingPrefs
import eu.velromex.library.repository.model.payment.Company
import eu.velromex.library.repository.repos.SystemRepository
import eu.velromex.library.system.cloudstorage.CloudStorageService

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

import javax.inject.Inject

import kotlin.Triple

class SystemServicesInteractor @Inject constructor(
    private val systemRepository: SystemRepository
) : SystemServicesUseCase {

    /**
     * Gives a single connectivity reading; observeNetworkConnection below gives a stream of
     * changes instead.
     */
    override fun isConnectedToNetwork(): Single<Boolean> {
        return systemRepository.isConnectedToNetwork()
    }

    override fun observeNetworkConnection(): Observable<Boolean> {
        return systemRepository.observeNetworkConnection()
    }

    override fun isConnectedToInternet(): Single<Boolean> {
        return systemRepository.isConnectedToInternet()
    }

    override fun observeInternetConnection(): Observable<Boolean> {
        return systemRepository.observeInternetConnection()
    }

    override fun observeGpsState(): Observable<Boolean> {
        return systemRepository.observeGpsState()
    }

    /**
     * Unlike evaluateRoot further down, this check returns a plain Boolean, so it is answered
     * synchronously before the call returns.
     */
    override fun phoneIsRooted(): Boolean {
        return systemRepository.phoneIsRooted()
    }

    override fun sendMail(subject: String, body: String, recipients: String): Completable {
        return systemRepository.sendMail(subject, body, recipients)
    }

    override fun checkAppUpdate(activity: Activity): Single<Boolean> {
        return systemRepository.checkAppUpdate(activity)
    }

    override fun requestAppReview(activity: Activity): Completable {
        return systemRepository.requestAppReview(activity)
    }

    override fun getAllBanks(): Single<List<String>> {
        return systemRepository.getAllBanks()
    }

    override fun getCounties(): Single<List<String>> {
        return systemRepository.getCounties()
    }

    override fun getCitiesByCounty(county: String): Single<List<String>> {
        return systemRepository.getCitiesByCounty(county)
    }

    override fun getCompanyInfo(cui: String): Single<Company> {
        return systemRepository.getCompanyInfo(cui)
    }

    /**
     * The meaning of each Triple component is set by the repository; the Triple is passed through
     * without unpacking.
     */
    override fun listenForVersionChange(): Observable<Triple<Int, String, Boolean>> {
        return systemRepository.listenForVersionChange()
    }

    /**
     * This returns Unit, so the caller gets no stream to follow the download's progress or
     * failure.
     */
    override fun downloadAndInstallApk(context: Context, url: String, requestTitle: String, requestDescription: String) {
        return systemRepository.downloadAndInstallApk(context, url, requestTitle, requestDescription)
    }

    override fun downloadApk(
        context: Context,
        url: String,
        requestTitle: String,
        requestDescription: String,
        receiver: BroadcastReceiver
    ) {
        // The receiver is handed to the repository with the request details; this layer never
        // registers or unregisters it.
        return systemRepository.downloadApk(context, url, requestTitle, requestDescription, receiver)
    }

    /**
     * A null from getLoggingPrefs reaches the caller unchanged, so callers must handle the absent
     * case.
     */
    override fun getPeriodicLogsUploadStatus(): LoggingPrefs? {
        return systemRepository.getLoggingPrefs()
    }

    override fun updateLoggingPrefs(
        periodicUpload: Boolean?,
        uploadInterval: Int?,
        minutesFromLastPeriodicUpload: Int?
    ) {
        // Nulls are forwarded as they are. The interface declares null defaults, so callers can
        // pass one field by name, e.g. updateLoggingPrefs(uploadInterval = 30).
        systemRepository.updateLoggingPrefs(periodicUpload, uploadInterval, minutesFromLastPeriodicUpload)
    }

    override fun uploadLogsToStorage(
        fileUri: Uri,
        fileName: String,
        userId: Long,
        logType: CloudStorageService.FileType
    ): Completable {
        return systemRepository.uploadLogsToStorage(fileUri, fileName, userId, logType)
    }

    override fun evaluateRoot(magiskPresent: Boolean): Single<Boolean> {
        return systemRepository.evaluateRoot(magiskPresent)
    }
}
