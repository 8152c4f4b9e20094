/*
 * Carries user and client IDs and passes "unblockClient" to BaseRequestDto.
 */
package eu.velromex.library.network.dto.history

import eu.velromex.library.network.dto.BaseRequestDto

data class ClientUnblockDto(
    val userId: Long,
    val clientId: Int
) : BaseRequestDto("unblockClient")
