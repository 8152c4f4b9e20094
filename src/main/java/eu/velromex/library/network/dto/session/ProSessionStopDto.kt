/*
 * Stop request holding only a required user id; passes "sessionStop" to BaseRequestDto.
 */
package eu.velromex.library.network.dto.session

import eu.velromex.library.network.dto.BaseRequestDto

data class ProSessionStopDto(val userId: Long
): BaseRequestDto("sessionStop")
