/*
 * Holds an order id, orderToResume, under the same "resumeOrder" tag passed to BaseRequestDto.
 */
package eu.velromex.library.network.dto.order

import eu.velromex.library.network.dto.BaseRequestDto

data class ResumeOrderResponseDto(
        val orderToResume: Long
) : BaseRequestDto("resumeOrder")
