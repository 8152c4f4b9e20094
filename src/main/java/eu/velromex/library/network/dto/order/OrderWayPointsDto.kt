/*
 * Names only a request and a user under action fetchOrderWaypoints.
 */
package eu.velromex.library.network.dto.order

import eu.velromex.library.network.dto.BaseRequestDto

data class OrderWayPointsDto(
    val requestId: Long,
    val userId: Long,
): BaseRequestDto(action = "fetchOrderWaypoints")
