/*
 * Carries only a user ID and passes "fetchBlockedClients" to BaseRequestDto.
 */
package eu.velromex.library.network.dto.history

import eu.velromex.library.network.dto.BaseRequestDto

data class FetchBlockedClientsRequestDto(
    val userId: Long
) : BaseRequestDto("fetchBlockedClients")
