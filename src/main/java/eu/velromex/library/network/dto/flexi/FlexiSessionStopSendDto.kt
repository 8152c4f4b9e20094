/*
 * Request labelled "sessionStopFlexi" that carries only the Long user id and no session id.
 */
package eu.velromex.library.network.dto.flexi

import eu.velromex.library.network.dto.BaseRequestDto

data class FlexiSessionStopSendDto(
    val userId: Long
) : BaseRequestDto("sessionStopFlexi")
