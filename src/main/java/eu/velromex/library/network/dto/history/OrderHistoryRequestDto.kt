package eu.velromex.library.network.dto.history

import eu.velromex.library.network.dto.BaseRequestDto

/*
 *                ORDER HISTORY REQUEST
 */
data class OrderHistoryRequestDto (
        val limit: Int? = null,
        val startIdx: Int? = null,
        val stopIdx: Int? = null,
        val filters: Map<String, List<Any>>? = null,
        val userId: Long
    ) : BaseRequestDto("fetchOrderHistory")
