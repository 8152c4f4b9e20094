/*
 * Start request with required config id and user id; passes "sessionStart" to BaseRequestDto.
 */
package eu.velromex.library.network.dto.session

import eu.velromex.library.network.dto.BaseRequestDto

data class ProSessionStartSendDto(
    val sessionCfgId: Int,
    val userId: Long
): BaseRequestDto("sessionStart")
