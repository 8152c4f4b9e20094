/*
 * Receives Firebase Cloud Messaging callbacks as an Android service. For each incoming message it
 * first makes sure the high-importance notification channel exists on Android 8.0 and later. It
 * then hands the message's data map to a new MessagingNotificationHelper bound to this service.
 * Token refreshes are only logged. The companion constants name the channel and the intent action
 * and extra key used for notifications, so any code reading them must use the same strings.
 */
package eu.velromex.client.utils.background

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Build

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat

import com.google.firebase.messaging.RemoteMessage

import eu.velromex.client.R
import eu.velromex.client.utils.Log
import eu.velromex.client.utils.UiUtils
import eu.velromex.client.utils.Utils
import eu.velromex.client.utils.background.messaging.MessagingNotificationHelper
import eu.velromex.library.di.VelroMexLibrary
import eu.velromex.library.repository.model.notification.Notification
import eu.velromex.library.usecase.usecases.SystemServicesUseCase

import io.reactivex.disposables.CompositeDisposable

/**
 * Passes each FCM payload to MessagingNotificationHelper, which posts a system notification only
 * when the app is not in the foreground and broadcasts it in-app.
 */
class FirebaseMessagingService : com.google.firebase.messaging.FirebaseMessagingService() {

    private val systemInteractor: SystemServicesUseCase by lazy { VelroMexLibrary.systemServicesInteractor }

    private val compositeDisposable = CompositeDisposable()

    override fun onNewToken(token: String) {
        Log.d("FirebaseMessagingService: onNewToken")

    }

    override fun onMessageReceived(rm: RemoteMessage) {
        Log.d("FirebaseMessagingService: onMessageReceived: ${rm.data}")
        // The channel must exist before a notification is posted to it on Android 8.0 and later.
        // Calling this on every message is harmless, because re-creating an existing channel ID
        // adds no duplicate.
        createNotificationChannel()
        // The helper parses the payload, posts the system notification in the background and
        // broadcasts it to the in-app receivers.
        MessagingNotificationHelper(this).onMessageReceived(rm.data)
    }

    override fun onDestroy() {
        compositeDisposable.dispose()
        super.onDestroy()
    }

    private fun createNotificationChannel() {
        // Earlier versions have no channels, so the channel ID given to NotificationCompat.Builder
        // is ignored there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The platform keeps the importance a channel was created with, so changing this value
            // does not affect a channel that already exists on a device.
            val importance = NotificationManager.IMPORTANCE_HIGH

            val mChannel = NotificationChannel(
                NOTIFICATION_CHANNEL_ID,
                NOTIFICATION_NAME,
                importance
            )

            mChannel.description = NOTIFICATION_CHANNEL_DESC
            val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(mChannel)
        }
    }

    private fun sendNotificationBroadcast(notification: Notification) {
        val message = Intent(NOTIFICATION_BROADCAST_RECEIVER)
            .putExtra(NOTIFICATION_INTENT_EXTRA, notification)
            .setPackage(applicationContext.packageName)
        sendBroadcast(message)
    }

    private fun showSystemNotification(notification: Notification) {
        val launchIntent = packageManager.getLaunchIntentForPackage(packageName)!!
        val intent = launchIntent
            .setPackage(null)
            .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            .putExtra(NOTIFICATION_INTENT_EXTRA, notification)
        val pendingIntent = PendingIntent.getActivity(
            this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT
        )
        val largeIcon = ContextCompat.getDrawable(applicationContext, R.mipmap.ic_launcher)
        val bitmap = UiUtils.getBitmapFromDrawable(largeIcon!!)
        val builder = NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID)
            .setContentTitle(notification.title)
            .setTicker(notification.title)
            .setContentText(notification.message)
            .setSmallIcon(R.drawable.ic_velromex_notification)
            .setLargeIcon(Bitmap.createScaledBitmap(bitmap, 128, 128, false))
            .setColor(Color.TRANSPARENT)
            .setLights(Color.YELLOW, 500, 1000)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setContentIntent(pendingIntent)
            .setDefaults(NotificationCompat.DEFAULT_ALL)
            .setAutoCancel(true)
        val notificationManager = NotificationManagerCompat.from(this)
        notificationManager.notify(notification.hashCode(), builder.build())
    }

    companion object {

        /**
         * Changing this ID makes a new channel, and the old one stays listed in the system
         * settings.
         */
        const val NOTIFICATION_CHANNEL_ID = "VELROMEX_CH_CLIENT"
        const val NOTIFICATION_CHANNEL_DESC = "VELROMEX_CHANNEL_CLIENT"
        /**
         * The key under which a Notification is put into both the in-app broadcast intent and the
         * launch intent.
         */
        const val NOTIFICATION_INTENT_EXTRA = "notification_message"
        /**
         * The action of the in-app broadcast, which is limited to this app's own package by
         * setPackage.
         */
        const val NOTIFICATION_BROADCAST_RECEIVER = "NotificationMessage"
        const val NOTIFICATION_NAME = "VelroMexClientNotificationsService"
    }
}
