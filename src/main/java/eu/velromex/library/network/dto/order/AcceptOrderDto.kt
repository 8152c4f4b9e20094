/*
 * Request that passes "requestAccepted" to BaseRequestDto; pickupTime is an Int while both ids are
 * Long.
 */
package eu.velromex.library.network.dto.order

import eu.velromex.library.network.dto.BaseRequestDto

data class AcceptOrderDto(
    val requestId: Long,
    val pickupTime: Int,
    val userId: Long
) : BaseRequestDto("requestAccepted")
