package eu.velromex.library.network.dto.history

import eu.velromex.library.network.dto.BaseRequestDto

/**
 * Getting a single OrderHistory
 */
data class OrderHistoryItemRequestDto(
    val requestId: Long,
    val userId: Long,
) : BaseRequestDto("fetchOrderHistoryItem")
