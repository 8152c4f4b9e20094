/*
 * Adds a user id and a null-default cost estimate to BaseResponseDto.
 */
package eu.velromex.library.network.dto.order

import eu.velromex.library.network.dto.BaseResponseDto

data class OrderMilestoneResponseDto(
    val costEstimate: Double? = null,
    val userId: Long,
): BaseResponseDto()
