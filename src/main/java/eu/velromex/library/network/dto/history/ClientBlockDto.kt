/*
 * Carries user, client and request IDs and passes "blockClient" to BaseRequestDto.
 */
package eu.velromex.library.network.dto.history

import eu.velromex.library.network.dto.BaseRequestDto

data class ClientBlockDto(
    val userId: Long,
    val clientId: Int,
    val requestId: Int
) : BaseRequestDto("blockClient")
