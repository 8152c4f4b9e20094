/*
 * Wraps one non-nullable list of NotificationsHistoryItemDto on top of BaseResponseDto.
 */
package eu.velromex.library.network.dto.history

import eu.velromex.library.network.dto.BaseResponseDto

data class NotificationsHistoryResponseDto(
    val notifications: List<NotificationsHistoryItemDto>
) : BaseResponseDto()
