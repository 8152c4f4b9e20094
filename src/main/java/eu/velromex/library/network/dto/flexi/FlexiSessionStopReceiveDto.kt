/*
 * Response labelled "sessionStopFlexi" that carries the Int session id and the Long user id.
 */
package eu.velromex.library.network.dto.flexi

import eu.velromex.library.network.dto.BaseResponseDto

data class FlexiSessionStopReceiveDto(
    val sessionId: Int,
    val userId: Long
) : BaseResponseDto("sessionStopFlexi")
