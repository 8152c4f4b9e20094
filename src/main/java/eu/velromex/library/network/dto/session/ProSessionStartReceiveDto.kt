/*
 * Response with required session id and user id; passes "sessionStart" to BaseResponseDto.
 */
package eu.velromex.library.network.dto.session

import eu.velromex.library.network.dto.BaseResponseDto

data class ProSessionStartReceiveDto(
    val sessionId: Int,
    val userId: Long
): BaseResponseDto("sessionStart")
