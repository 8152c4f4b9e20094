package eu.velromex.library.network.dto.history

import eu.velromex.library.network.dto.BaseResponseDto

/*
 *                  GETTING A SINGLE ORDER HISTORY ITEM
 */
data class OrderHistoryItemResponseDto(
    val orderHistoryItem: OrderHistoryItemDto
) : BaseResponseDto()
