/*
 * Keeps the client running as a foreground service behind one ongoing notification that opens an
 * activity when tapped. A cached Notification is rebuilt by updateNotification and then shown
 * through startForeground or pushNotification, so rebuilding alone changes nothing on screen.
 * Start and stop requests arrive as intent actions handled in onStartCommand. When the task is
 * removed from recents, the notification is retargeted to StartupActivity, reposted, and the
 * account is reported offline. The notification channel is created lazily the first time a
 * notification is built.
 */
package eu.velromex.client.utils.background

import android.app.ActivityManager
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Build
import android.os.IBinder

import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat

import eu.velromex.client.ClientApplication
import eu.velromex.client.R
import eu.velromex.client.main.MainActivity
import eu.velromex.client.startup.StartupActivity
import eu.velromex.client.utils.UiUtils
import eu.velromex.library.di.VelroMexLibrary
import eu.velromex.library.usecase.usecases.ClientAccountUseCase

import timber.log.Timber

class ForegroundService : Service() {

    /**
     * Null until onCreate builds it; startForeground in onStartCommand and pushNotification post
     * whichever instance is cached here.
     */
    private var notification: Notification? = null

    private val accountInteractor: ClientAccountUseCase = VelroMexLibrary.clientAccountInteractor

    /**
     * Evaluated once, on the first createNotification call, so the channel is registered before
     * the builder uses it; below API 26 no channel is created and the builder does not use the id.
     */
    private val channelId: String by lazy {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel()
        } else {
            " "
        }
    }

    /**
     * The actionName strings are compared with the incoming intent action in onStartCommand; any
     * other action falls through both branches.
     */
    enum class Actions(val actionName: String) {
        START("eu.velromex.client.action.startforeground"),
        STOP("eu.velromex.client.action.stopforeground")
    }

    companion object {
        /**
         * Shared by startForeground and notify, so each posting replaces the same notification
         * rather than adding a second one.
         */
        const val NOTIFICATION_ID = 1010101
        const val NOTIFICATION_CHANNEL = "VELROMEX_CH_CLIENT_SERVICE"
        const val NOTIFICATION_NAME = "VelroMexClientForegroundService"

        /* pending intent request codes */
        const val MAIN_ACTIVITY_REQUEST_CODE = 0
        const val STARTUP_ACTIVITY_REQUEST_CODE = 1
    }

    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    override fun onCreate() {
        super.onCreate()
        updateNotification(MainActivity::class.java)
        // Promotes the service right after creation with the MainActivity notification, before
        // onStartCommand runs.
        startForeground(NOTIFICATION_ID, notification)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A sticky restart delivers a null intent, which matches neither branch, so only
        // START_STICKY is returned.
        when (intent?.action) {
            Actions.START.actionName -> {
                startForeground(NOTIFICATION_ID, this.notification)
            }
            Actions.STOP.actionName -> {
                stopService()
                // The rebuilt notification is only cached here; nothing posts it after the service
                // has stopped.
                updateNotification(MainActivity::class.java)
            }
        }
        return START_STICKY
    }


    /*
* this is an override method of service
* it watch when application is removed from recent tap (back stack)
* */
    override fun onTaskRemoved(rootIntent: Intent?) {
        super.onTaskRemoved(rootIntent)
        // Must run before pushNotification so that the posted notification opens StartupActivity
        // instead of MainActivity.
        updateNotification(StartupActivity::class.java)
        pushNotification()
        // Errors from the offline report are only logged, and the returned subscription is not
        // kept.
        accountInteractor.userOffline("force_close").subscribe({}, {
            Timber.e(it)
        })
    }

    /*
    * With this method we destroy service
    * */
    private fun stopService() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On API 26 and above the notification is removed together with the foreground state;
            // on older versions only stopSelf runs.
            stopForeground(STOP_FOREGROUND_REMOVE)
        }
        stopSelf()
    }

    /*
    * This method creating notification
    * */
    @Suppress("DEPRECATION")
    private fun createNotification(activityToStart: Class<*> = MainActivity::class.java): Notification {
        val notificationIntent = Intent(this, activityToStart)
        // FLAG_IMMUTABLE from Android 12 (API 31), FLAG_UPDATE_CURRENT before
        val pendingIntentFlags =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_IMMUTABLE else PendingIntent.FLAG_UPDATE_CURRENT

        val pendingIntent: PendingIntent = PendingIntent.getActivity(
            this,
            if (activityToStart.name != MainActivity::class.java.name) STARTUP_ACTIVITY_REQUEST_CODE else MAIN_ACTIVITY_REQUEST_CODE,
            notificationIntent,
            pendingIntentFlags
        )
        // Throws if the launcher drawable cannot be loaded, because of the non-null assertion.
        val icon = UiUtils.getBitmapFromDrawable(
            ContextCompat.getDrawable(
                applicationContext,
                R.mipmap.ic_launcher
            )!!
        )
        // Reading channelId here is what triggers the lazy channel creation on the first build.
        return NotificationCompat.Builder(this, channelId)
            .setAutoCancel(false)
            .setContentTitle(resources.getString(R.string.app_name))
            .setTicker(resources.getString(R.string.app_name))
            .setContentText(resources.getString(R.string.order_in_progress))
            .setSmallIcon(R.mipmap.ic_launcher)
            .setLargeIcon(Bitmap.createScaledBitmap(icon, 128, 128, false))
            .setContentIntent(pendingIntent)
            .setStyle(NotificationCompat.BigTextStyle())
            .setOngoing(true)
            .setForegroundServiceBehavior(Notification.FOREGROUND_SERVICE_IMMEDIATE)
            .build()
    }

    @RequiresApi(Build.VERSION_CODES.O)
    private fun createNotificationChannel(): String {
        val chan = NotificationChannel(
            NOTIFICATION_CHANNEL, NOTIFICATION_NAME,
            NotificationManager.IMPORTANCE_HIGH
        )
        chan.lightColor = Color.YELLOW
        chan.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
        chan.description = NOTIFICATION_CHANNEL
        val service = (getSystemService(NOTIFICATION_SERVICE) as NotificationManager)
        service.createNotificationChannel(chan)
        // Returns the fixed channel id, which becomes channelId for every later build.
        return NOTIFICATION_CHANNEL
    }

    /*
    * method will check if this service is running
    * */
    private fun isMyServiceRunning(): Boolean {
        val manager = getSystemService(ACTIVITY_SERVICE) as ActivityManager
        // Walks the running services reported by ActivityManager and returns true on the first one
        // whose class name matches this service.
        @Suppress("DEPRECATION") for (service in manager.getRunningServices(Integer.MAX_VALUE)) {
            if (ForegroundService::class.java.name == service.service.className) {
                return true
            }
        }
        return false
    }

    private fun updateNotification(activityToStart: Class<*>) {
        this.notification = createNotification(activityToStart)
    }

    private fun pushNotification() {
        val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        // Posts only when ClientApplication.foregroundServiceStarted is true; otherwise the
        // rebuilt notification stays cached and is not shown.
        if (ClientApplication.foregroundServiceStarted)
            notificationManager.notify(NOTIFICATION_ID, notification)
    }

}
