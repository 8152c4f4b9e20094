/*
 * Request that passes fetchCanceledOrders to BaseRequestDto for userId, where seenOrders is
 * optional and defaults to null.
 */
package eu.velromex.library.network.dto.keepalive

import eu.velromex.library.network.dto.BaseRequestDto

data class FetchCanceledOrdersDto(
    val userId: Long,
    val seenOrders: List<Long>? = null
) : BaseRequestDto("fetchCanceledOrders")
