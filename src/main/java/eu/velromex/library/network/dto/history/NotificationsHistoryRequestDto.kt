/*
 * limit, startIdx and stopIdx default to null and come before userId, so leaving them out requires
 * naming userId.
 */
package eu.velromex.library.network.dto.history

import eu.velromex.library.network.dto.BaseRequestDto

data class NotificationsHistoryRequestDto(
    val limit: Int? = null,
    val startIdx: Int? = null,
    val stopIdx: Int? = null,
    val userId: Long
) : BaseRequestDto("fetchNotificationHistory")
