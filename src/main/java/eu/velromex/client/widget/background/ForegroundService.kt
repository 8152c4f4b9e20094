/*
 * Runs a foreground service that shows an ongoing notification which opens MainActivity. It enters
 * the foreground state when created and again on each START intent, and a STOP intent ends it. The
 * notification is built once, lazily, and reused by every startForeground call. On O and later it
 * goes through a low-importance channel that is created while the notification is built.
 */
package eu.velromex.client.widget.background

import android.app.ActivityManager
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Build
import android.os.IBinder

import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat

import eu.velromex.client.R
import eu.velromex.client.main.MainActivity
import eu.velromex.client.utils.UiUtils

class ForegroundService : Service() {
    enum class Actions(val actionName: String) {
        START("eu.velromex.client.action.startforeground"),
        STOP("eu.velromex.client.action.stopforeground")
    }

    /**
     * Lazy, so it is built on first use in onCreate and the same instance is reused by later START
     * commands.
     */
    private val notification: Notification by lazy { createDefaultNotification() }

    companion object {
        const val NOTIFICATION_NAME = "VelroMexClientForegroundService"
        const val NOTIFICATION_CHANNEL = "VELROMEX_CH_ID_CLIENT"
        /**
         * Every startForeground call uses this ID, so a repeated START replaces the shown
         * notification instead of adding a second one.
         */
        const val NOTIFICATION_ID = 1010101
    }

    override fun onCreate() {
        super.onCreate()
        startForeground(NOTIFICATION_ID, notification)
    }

    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
        // Intents with any other action leave the service as it is.
        when(intent.action) {
            Actions.START.actionName -> startForeground(NOTIFICATION_ID, notification)
            Actions.STOP.actionName -> stopService()
        }

        // If the system kills the service, it is not recreated unless start intents are still
        // pending.
        return Service.START_NOT_STICKY
    }

    private fun stopService() {
        // On O and later, the notification is removed, the foreground state is dropped and the
        // service stops itself. Below O, the service stops itself.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            stopForeground(true)
        stopSelf()
    }

    private fun createDefaultNotification(): Notification {
        val notificationIntent = Intent(this, MainActivity::class.java)
        // Request code 0 with FLAG_UPDATE_CURRENT reuses a matching existing PendingIntent and
        // replaces its extras.
        val pendingIntent = PendingIntent.getActivity(this,0 ,notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT)
        // The !! throws if the launcher drawable cannot be loaded.
        val bm = UiUtils.getBitmapFromDrawable(ContextCompat.getDrawable(applicationContext, R.mipmap.ic_launcher)!!)
        // Notification channels exist only from O on, so older versions create none.
        val channelID = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) createNotificationChannel() else ""

        return NotificationCompat.Builder(this, channelID)
                .setAutoCancel(true)
                .setContentTitle(resources.getString(R.string.app_name))
                .setTicker(resources.getString(R.string.app_name))
                .setContentText(resources.getString(R.string.order_in_progress))
                .setSmallIcon(R.mipmap.ic_launcher)
                .setLargeIcon(Bitmap.createScaledBitmap(bm, 128, 128, false))
                .setContentIntent(pendingIntent)
                .setOngoing(true).build()
    }

    @RequiresApi(Build.VERSION_CODES.O)
    private fun createNotificationChannel(): String{
        // Low importance shows the notification without sound. Creating a channel whose ID already
        // exists does not add a second channel.
        val chan = NotificationChannel(NOTIFICATION_CHANNEL, NOTIFICATION_NAME, NotificationManager.IMPORTANCE_LOW).apply {
            lightColor = Color.YELLOW
            // Public visibility shows the full notification content on the lock screen.
            lockscreenVisibility = Notification.VISIBILITY_PUBLIC
        }

        val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        manager.createNotificationChannel(chan)

        return NOTIFICATION_CHANNEL
    }

    /**
     * Compares this class's name with each service that ActivityManager reports as running;
     * MAX_VALUE puts no cap on the list length.
     */
    private fun isMyServiceRunning(): Boolean {
        val manager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        for (service in manager.getRunningServices(Integer.MAX_VALUE)) {
            if (ForegroundService::class.java.name == service.service.className)
                return true
        }
        return false
    }

    /**
     * Returning null means clients can start this service but cannot bind to it.
     */
    override fun onBind(intent: Intent): IBinder? = null
}
