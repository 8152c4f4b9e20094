/*
 * Stats request holding only a required user id; passes "sessionStats" to BaseRequestDto.
 */
package eu.velromex.library.network.dto.session

import eu.velromex.library.network.dto.BaseRequestDto

data class ProSessionStatsSendDto(val userId: Long
): BaseRequestDto("sessionStats")
