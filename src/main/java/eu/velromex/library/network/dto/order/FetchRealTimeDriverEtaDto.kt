/*
 * Request that passes "fetchDistanceAndDuration" to BaseRequestDto with the pickup and destination
 * coordinates plus the user id.
 */
package eu.velromex.library.network.dto.order

import eu.velromex.library.network.dto.BaseRequestDto
import eu.velromex.library.network.dto.keepalive.CoordinateDto

data class FetchRealTimeDriverEtaDto(
    val pickup: CoordinateDto,
    val destination: CoordinateDto,
    val userId: Long
): BaseRequestDto("fetchDistanceAndDuration")
