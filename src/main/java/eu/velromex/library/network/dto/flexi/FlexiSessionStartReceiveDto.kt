/*
 * Response labelled "sessionStartFlexi" that returns an Int session id together with the Long user
 * id.
 */
package eu.velromex.library.network.dto.flexi

import eu.velromex.library.network.dto.BaseResponseDto

data class FlexiSessionStartReceiveDto(
    val sessionId: Int,
    val userId: Long
) : BaseResponseDto("sessionStartFlexi")
