/*
 * Updates the app in one of two ways: through Google Play in-app updates, or by downloading an APK
 * with DownloadManager into the app's external downloads folder. checkForAppUpdate asks Play
 * whether an update exists, starts the update flow and reports the outcome through a Single.
 * downloadAndInstallApk queues a download and registers its own receiver. Once the matching
 * download succeeds, that receiver opens the installer through a FileProvider URI and sets an
 * alarm to relaunch the app a minute later. downloadApk queues the same kind of download but
 * leaves completion handling to a receiver supplied by the caller.
 */
package eu.velromex.library.system.update

import android.app.Activity
import android.app.AlarmManager
import android.app.DownloadManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Build
import android.os.Environment
import androidx.core.content.FileProvider
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.InstallException
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.firebase.ktx.Firebase
import com.google.firebase.storage.ktx.storage
import io.reactivex.Single
import java.io.File

class UpdateServiceImplementation(private val context: Context) : UpdateService {
    companion object {
        private const val MIME_TYPE = "application/vnd.android.package-archive"
        /**
         * Prefix that turns the absolute destination path into a file URI for setDestinationUri.
         */
        private const val FILE_BASE_PATH = "file:"
        /**
         * Appended to the package name to form the FileProvider authority, which must match the
         * authority the provider is registered under.
         */
        private const val PROVIDER_PATH = ".provider"
        private const val APP_INSTALL_PATH = "\"application/vnd.android.package-archive\""
    }


    override fun checkForAppUpdate(activity: Activity, force: Boolean): Single<Boolean> {
        return Single.create { emitter ->
            val appUpdateManager = AppUpdateManagerFactory.create(context)

            val appUpdateInfoTask = appUpdateManager.appUpdateInfo
            // An update flow starts only if an update is available or already in progress and
            // IMMEDIATE is allowed, whatever the force flag says.
            appUpdateInfoTask.addOnSuccessListener { appUpdateInfo ->
                if (
                        arrayOf(UpdateAvailability.UPDATE_AVAILABLE, UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS)
                                .contains(appUpdateInfo.updateAvailability())
                        && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)
                ) {
                    try {
                        // force chooses IMMEDIATE, otherwise FLEXIBLE. The outcome comes back to
                        // the activity under request code 10001.
                        appUpdateManager.startUpdateFlowForResult(
                                appUpdateInfo,
                                if (force) AppUpdateType.IMMEDIATE else AppUpdateType.FLEXIBLE,
                                activity,
                                10001)
                    } catch (exception: Exception) {
                        // A Single keeps only its first result, so after this false the true below
                        // is ignored.
                        emitter.onSuccess(false)
                    }
                    emitter.onSuccess(true)
                } else
                    emitter.onSuccess(false)

            }.addOnFailureListener {
                // An InstallException with error code -10 is reported as false. Any other failure
                // becomes an error.
                if(!((it as? InstallException)?.errorCode == -10))
                    emitter.onError(it)
                else
                    emitter.onSuccess(false)
            }
        }
    }

    override fun downloadAndInstallApk(context: Context, url: String, requestTitle: String, requestDescription: String) {

        // The local file name comes from the Storage reference, so url must be a URL that Firebase
        // Storage can parse.
        val fileName = Firebase.storage.getReferenceFromUrl(url).name
        val destination = "${context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)}/" + fileName
        val uri = Uri.parse("$FILE_BASE_PATH$destination")

        val file = File(destination)
        // Removes a copy left by an earlier run, so the new download lands at the exact path the
        // completion check compares against.
        if (file.exists()) {
            file.delete()
        }

        val downloadManager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        val downloadUri = Uri.parse(url)
        val request = DownloadManager.Request(downloadUri)

        request.setMimeType(MIME_TYPE)
        request.setTitle(requestTitle)
        request.setDescription(requestDescription)

        request.setDestinationUri(uri)
        // Registered before enqueue so that a quick completion is not missed. The receiver hears
        // every completed download and filters them itself.
        context.registerReceiver(getInstallBroadcastReceiver(destination), IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE))

        downloadManager.enqueue(request)
    }

    override fun downloadApk(context: Context, url: String, requestTitle: String, requestDescription: String, receiver: BroadcastReceiver) {
        val fileName = Firebase.storage.getReferenceFromUrl(url).name
        val destination = "${context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)}/" + fileName
        val uri = Uri.parse("$FILE_BASE_PATH$destination")

        val file = File(destination)
        if (file.exists()) {
            file.delete()
        }

        val downloadManager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        val downloadUri = Uri.parse(url)
        val request = DownloadManager.Request(downloadUri)

        request.setMimeType(MIME_TYPE)
        request.setTitle(requestTitle)
        request.setDescription(requestDescription)

        request.setDestinationUri(uri)
        // The caller's receiver gets all completion broadcasts unfiltered. Nothing here
        // unregisters it.
        context.registerReceiver(receiver, IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE))

        downloadManager.enqueue(request)
    }


    /**
     * Builds a receiver tied to one destination path that stays registered until that file's
     * download completes successfully.
     */
    private fun getInstallBroadcastReceiver(destination: String): BroadcastReceiver {
        return object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                val downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L)
                // Broadcasts for other downloads or for unsuccessful ones return early and leave
                // the receiver registered.
                if (!isCompletedDownload(context, downloadId, destination)) return
                // Unregistering first stops a later broadcast from starting a second install.
                context.unregisterReceiver(this)
                // Installs the downloaded APK off the main thread and schedules a relaunch
                object : Thread() {
                    override fun run() {
                        // A content URI from FileProvider, together with the read-grant flag, lets
                        // the installer open a file in app-specific storage.
                        val apkUri = FileProvider.getUriForFile(context, context.packageName + PROVIDER_PATH, File(destination))
                        val install = Intent(Intent.ACTION_VIEW)
                        // NEW_TASK is needed because the receiver's context is not an activity.
                        install.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION
                        install.setDataAndType(apkUri, MIME_TYPE)
                        context.startActivity(install)
                        this@UpdateServiceImplementation.setAlarmRelaunchApp(context)
                    }
                }.start()
            }
        }
    }

    private fun isCompletedDownload(context: Context, downloadId: Long, destination: String): Boolean {
        // -1 is the default that getLongExtra returns when the broadcast carries no id.
        if (downloadId == -1L) return false
        val downloadManager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        downloadManager.query(DownloadManager.Query().setFilterById(downloadId)).use { cursor ->
            if (cursor == null || !cursor.moveToFirst()) return false
            val status = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS))
            val localUri = cursor.getString(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_LOCAL_URI))
            return status == DownloadManager.STATUS_SUCCESSFUL && localUri != null &&
                    Uri.parse(localUri).path == File(destination).path
        }
    }

    internal fun setAlarmRelaunchApp(context: Context) {
        // The !! throws if the package has no launchable activity.
        val intent = context.packageManager.getLaunchIntentForPackage(
                context.packageName
        )!!
        // CLEAR_TASK together with NEW_TASK restarts the app in a fresh task.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or
                Intent.FLAG_ACTIVITY_CLEAR_TASK or
                Intent.FLAG_ACTIVITY_NEW_TASK
        // Android 12 and later require a mutability flag, so FLAG_IMMUTABLE is used there. Older
        // versions use FLAG_ONE_SHOT instead.
        val pendingIntent = PendingIntent.getActivity(context, 0, intent,
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
                    PendingIntent.FLAG_IMMUTABLE
                else
                    PendingIntent.FLAG_ONE_SHOT)
        val mgr = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // Fires 60000 ms, that is 60 seconds, from now in wall-clock time, and wakes the device if
        // it is asleep.
        mgr.set(
                AlarmManager.RTC_WAKEUP,
                System.currentTimeMillis() + 60000,
                pendingIntent)
    }
}
