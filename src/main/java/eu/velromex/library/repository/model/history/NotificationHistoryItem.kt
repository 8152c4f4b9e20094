/*
 * Models a past notification and maps a list of history DTOs to models, one per entry, keeping the
 * list order.
 */
package eu.velromex.library.repository.model.history

import eu.velromex.library.network.dto.history.NotificationsHistoryItemDto
import java.io.Serializable

/**
 * A notification the driver received earlier.
 */
data class NotificationHistoryItem(
    val id: Long,
    val title: String? = null,
    val message: String? = null,
    val ts: Long
) : Serializable

/**
 * Title and message may stay null, and id and ts are copied unchanged.
 */
fun List<NotificationsHistoryItemDto>.toNotificationHistoryItems(): List<NotificationHistoryItem> = map {
    NotificationHistoryItem(
        id = it.id,
        title = it.title,
        message = it.message,
        ts = it.ts
    )
}
