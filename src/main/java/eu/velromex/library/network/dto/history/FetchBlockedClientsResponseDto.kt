/*
 * Pairs a user ID with a non-nullable list of ClientDto from the order package.
 */
package eu.velromex.library.network.dto.history

import eu.velromex.library.network.dto.BaseResponseDto
import eu.velromex.library.network.dto.order.ClientDto

data class FetchBlockedClientsResponseDto(
    val userId: Long,
    val blockedClients: List<ClientDto>
) : BaseResponseDto()
