/*
 * Request labelled "sessionStartFlexi" that carries only the Long user id, the same label the
 * start response uses.
 */
package eu.velromex.library.network.dto.flexi

import eu.velromex.library.network.dto.BaseRequestDto

data class FlexiSessionStartSendDto(
    val userId: Long
) : BaseRequestDto("sessionStartFlexi")
