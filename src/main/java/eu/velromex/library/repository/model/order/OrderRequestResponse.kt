package eu.velromex.library.repository.model.order

import eu.velromex.library.network.dto.order.OrderRequestResponseDto

/**
 * Copies the request id and status unchanged. Status is not converted.
 */
fun OrderRequestResponseDto.toOrderRequestResponse() = OrderRequestResponse(
    requestId = this.requestId,
    status = this.status
)
