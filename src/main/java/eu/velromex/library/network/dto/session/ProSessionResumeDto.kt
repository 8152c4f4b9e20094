/*
 * Resume request holding only a required user id; passes "sessionResume" to BaseRequestDto.
 */
package eu.velromex.library.network.dto.session

import eu.velromex.library.network.dto.BaseRequestDto

data class ProSessionResumeDto(val userId: Long
): BaseRequestDto("sessionResume")
