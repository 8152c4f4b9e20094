/*
 * Pairs a user id and request id with event text under action logRequestEvent.
 */
package eu.velromex.library.network.dto.order

import eu.velromex.library.network.dto.BaseRequestDto

data class LogRequestEventDto(
    val userId: Long,
    val requestId: Int,
    val requestEvent: String
): BaseRequestDto(action = "logRequestEvent")
