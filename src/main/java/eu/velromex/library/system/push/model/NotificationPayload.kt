package eu.velromex.library.system.push.model

import java.io.Serializable

/**
 * Notification model
 */
data class NotificationPayload(val id : String?, val title : String?, val message: String?, val image : String?, val type : String?): Serializable
