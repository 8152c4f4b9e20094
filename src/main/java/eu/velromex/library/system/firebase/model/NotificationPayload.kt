/*
 * Five nullable notification fields without defaults, so callers must pass each, even null.
 */
package eu.velromex.library.system.firebase.model

import java.io.Serializable

data class NotificationPayload(
    val id: String?,
    val type: String?,
    val title: String?,
    val message: String?,
    val image: String?
) : Serializable
