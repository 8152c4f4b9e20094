/*
 * Turns a milestone response DTO into the repository model and passes the cost estimate and user
 * id unchanged.
 */
package eu.velromex.library.repository.model.order

import eu.velromex.library.network.dto.order.OrderMilestoneResponseDto

internal fun OrderMilestoneResponseDto.toOrderMilestoneResponse(): OrderMilestoneResponse {
    return OrderMilestoneResponse(costEstimate, userId)
}
