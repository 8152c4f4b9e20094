/*
 * Ties a milestone string to a request and a user under action positionUpdate.
 */
package eu.velromex.library.network.dto.order

import eu.velromex.library.network.dto.BaseRequestDto

data class OrderMilestoneDto(
    val requestId: Long,
    val milestone: String,
    val userId: Long,
) : BaseRequestDto(action = "positionUpdate")
