package eu.velromex.library.repository.model.order

import eu.velromex.library.network.dto.order.ResumeOrderResponseDto
import java.io.Serializable

/**
 * The id of the order the server asks the driver to resume.
 */
data class OrderToBeResumed(
    val orderToResume: Long
) : Serializable

fun ResumeOrderResponseDto.triggerResumeOrder(): OrderToBeResumed = OrderToBeResumed(orderToResume = orderToResume)
