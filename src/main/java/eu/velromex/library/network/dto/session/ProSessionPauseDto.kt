/*
 * Pause request holding only a required user id; passes "sessionPause" to BaseRequestDto.
 */
package eu.velromex.library.network.dto.session

import eu.velromex.library.network.dto.BaseRequestDto

data class ProSessionPauseDto(val userId: Long
): BaseRequestDto("sessionPause")
