/*
 * Request that passes "requestCancel" to BaseRequestDto; reason is optional and defaults to null,
 * while both ids are required.
 */
package eu.velromex.library.network.dto.order

import eu.velromex.library.network.dto.BaseRequestDto

data class CancelOrderDto(
        val requestId: Long,
        val reason: String? = null,
        val userId: Long
) : BaseRequestDto("requestCancel")
