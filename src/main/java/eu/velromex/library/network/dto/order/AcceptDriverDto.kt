/*
 * Request that passes "acceptDriver" to BaseRequestDto with the request, driver and user ids, all
 * required.
 */
package eu.velromex.library.network.dto.order

import eu.velromex.library.network.dto.BaseRequestDto

data class AcceptDriverDto(
    val requestId: Long,
    val driverId: Long,
    val userId: Long
) : BaseRequestDto("acceptDriver")
