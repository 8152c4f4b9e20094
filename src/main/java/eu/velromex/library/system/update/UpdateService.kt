package eu.velromex.library.system.update

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import io.reactivex.Single

interface UpdateService {
    /**
     * Emits true when an update flow was started; [force] asks for an immediate update instead of a
     * flexible one.
     */
    fun checkForAppUpdate(activity: Activity, force: Boolean = false): Single<Boolean>

    fun downloadAndInstallApk(context: Context, url: String, requestTitle: String, requestDescription: String)

    fun downloadApk(context: Context, url: String, requestTitle: String, requestDescription: String, receiver: BroadcastReceiver)
}
