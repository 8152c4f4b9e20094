package eu.velromex.library.utils

import android.app.Activity
import android.content.Context
import android.location.Location
import android.os.Build
import android.os.Process
import androidx.annotation.StringRes
import eu.velromex.client.utils.Utils
import eu.velromex.library.di.VelroMexLibrary

object SystemUtils {

    private const val BYTES_IN_MEGABYTE = 1024L * 1024L

    /**
     * The string resource [resId] in the library context's current language.
     */
    fun getStringRes(@StringRes resId: Int): String = VelroMexLibrary.context.getString(resId)

    /**
     * Whether the location was reported by a mock provider.
     */
    @Suppress("DEPRECATION")
    fun isMockLocation(location: Location): Boolean =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) location.isMock else location.isFromMockProvider

    /**
     * Bytes free for this app on the storage that holds its files.
     */
    fun getInternalUsableMemory(context: Context): Long = context.filesDir.usableSpace

    fun bytesToMegabytes(bytes: Long): Double = bytes.toDouble() / BYTES_IN_MEGABYTE

    fun getMegabytes(megabytes: Int): Long = megabytes * BYTES_IN_MEGABYTE

    /**
     * Closes [activity]: with [removeTask] its whole task goes and the app leaves the recents,
     * otherwise only the activity finishes; with [killProcess] the process ends as well, so the
     * next start begins from scratch.
     */
    fun finishActivity(activity: Activity, removeTask: Boolean, killProcess: Boolean) {
        if (removeTask) activity.finishAndRemoveTask() else activity.finish()
        if (killProcess) Process.killProcess(Process.myPid())
    }

    // The client's helpers, kept in client/utils/Utils; these are the library's way to them.

    fun isGooglePlayServicesAvailable(context: Context?): Boolean = Utils.isGooglePlayServicesAvailable(context)

    fun getApplicationName(context: Context): String = Utils.getApplicationName(context)

    fun convertDpToPixel(dp: Float, context: Context): Int = Utils.convertDpToPixel(dp, context)

    fun applicationInForeground(context: Context): Boolean = Utils.applicationInForeground(context)
}
