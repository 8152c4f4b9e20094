/*
 * Adds a long request id and a user id to BaseResponseDto.
 */
package eu.velromex.library.network.dto.order

import eu.velromex.library.network.dto.BaseResponseDto

data class OrderRequestResponseDto(
    val requestId: Long,
    val userId: Long
) : BaseResponseDto()
