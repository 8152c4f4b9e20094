package eu.velromex.library.network.dto.history

import eu.velromex.library.network.dto.BaseResponseDto

/*
 *               ORDER HISTORY RESPONSE
 */
data class OrderHistoryResponseDto(
        val orderHistory: List<OrderHistoryItemDto>
    ) : BaseResponseDto()
