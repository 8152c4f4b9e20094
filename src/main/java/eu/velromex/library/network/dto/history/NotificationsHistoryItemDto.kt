package eu.velromex.library.network.dto.history

import java.io.Serializable

/**
 * A notification sent earlier to the driver; ts is epoch seconds.
 */
data class NotificationsHistoryItemDto(
    val id: Long,
    val title: String? = null,
    val message: String? = null,
    val ts: Long
) : Serializable
