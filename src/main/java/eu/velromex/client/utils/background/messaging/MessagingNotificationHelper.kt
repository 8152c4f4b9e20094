/*
 * Turns an incoming push data map into a Notification and routes it. It shows a system
 * notification when the app is not in the foreground, and sends an in-app broadcast for every type
 * except order_status. onMessageReceived drives the flow: it registers the channel, parses the
 * JSON held under the payload key with Gson, then dispatches.
 */
package eu.velromex.client.utils.background.messaging

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Build
import com.google.gson.Gson
import com.google.gson.JsonParser
import eu.velromex.client.utils.UiUtils
import eu.velromex.library.repository.model.notification.Notification
import eu.velromex.library.utils.SystemUtils
import java.io.Serializable

class MessagingNotificationHelper(private val serviceContext: Context) {

    /**
     * A null or empty map yields no notification, so nothing is shown or sent. order_status
     * notifications can reach the system tray but are never broadcast.
     */
    fun onMessageReceived(notificationData: Map<String, String>?) {
        createNotificationChannel()

        val notification: Notification? = processNotificationData(notificationData)

        notification?.let {
            if(!SystemUtils.applicationInForeground(serviceContext)) {
                // The third argument is false only for order_status.
                UiUtils.showSystemNotification(
                    serviceContext,
                    it,
                    it.type != "order_status"
                )
            }

            if(it.type != "order_status") {
                sendNotificationBroadcast(it)
            }

        }
    }


    private fun processNotificationData(notificationData: Map<String, String>?): Notification? {
        if(notificationData.isNullOrEmpty()) return null
        // getValue throws if the map has entries but no payload key.
        val payload =  JsonParser.parseString(notificationData.getValue("payload"))
        return payload?.let { Gson().fromJson(it, Notification::class.java) }
    }

    private fun createNotificationChannel() {
        // Channels exist only from API 26. Registering the same ID again on each message adds no
        // duplicate channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val importance = NotificationManager.IMPORTANCE_HIGH
            val channel = NotificationChannel(NOTIFICATION_CHANNEL_ID, NOTIFICATION_NAME, importance).apply {
                description = NOTIFICATION_CHANNEL_DESC
            }
            // Register the channel with the system
            val notificationManager = serviceContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(channel)
        }
    }


    private fun sendNotificationBroadcast(notification: Notification) {
        Intent(NOTIFICATION_BROADCAST_RECEIVER).apply {
            putExtra(NOTIFICATION_INTENT_EXTRA, notification as Serializable)
            // Setting the package limits delivery to receivers inside this app. The cast needs
            // Notification to be Serializable at runtime.
            `package` = serviceContext.applicationContext.packageName
            serviceContext.sendBroadcast(this)
         }
    }

    companion object {
        const val NOTIFICATION_NAME = "VelroMexClientNotificationsService"
        const val NOTIFICATION_CHANNEL_DESC = "VELROMEX_CHANNEL_CLIENT"
        const val NOTIFICATION_CHANNEL_ID = "VELROMEX_CH_CLIENT"
        const val NOTIFICATION_INTENT_EXTRA = "notification_message"
        const val NOTIFICATION_BROADCAST_RECEIVER = "NotificationMessage"
    }

}
