/*
 * Wraps a user id in a request tagged "resumeOrder" through BaseRequestDto.
 */
package eu.velromex.library.network.dto.order

import eu.velromex.library.network.dto.BaseRequestDto

data class ResumeOrderDto(
        val userId: Long
) : BaseRequestDto("resumeOrder")
