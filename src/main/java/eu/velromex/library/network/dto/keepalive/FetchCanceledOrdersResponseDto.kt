/*
 * Canceled-orders response in which count and canceledOrders may be null, whereas hasOngoingOrders
 * and userId must always be given.
 */
package eu.velromex.library.network.dto.keepalive

import eu.velromex.library.network.dto.BaseResponseDto

import java.util.ArrayList

data class FetchCanceledOrdersResponseDto(
        val count: Int? = null,
        val canceledOrders: ArrayList<CanceledOrderDto>? = null,
        val hasOngoingOrders: Boolean,
        val userId: Long
) : BaseResponseDto()
