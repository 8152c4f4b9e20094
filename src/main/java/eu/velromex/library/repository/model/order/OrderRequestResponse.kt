package eu.velromex.library.repository.model.order

import eu.velromex.library.network.dto.order.OrderRequestResponseDto
import java.io.Serializable

/**
 * The id the server gave the new request, and the reply status.
 */
data class OrderRequestResponse(
    val requestId: Long,
    val status: Int? = null
) : Serializable

/**
 * Copies the request id and status unchanged. Status is not converted.
 */
fun OrderRequestResponseDto.toOrderRequestResponse() = OrderRequestResponse(
    requestId = this.requestId,
    status = this.status
)
