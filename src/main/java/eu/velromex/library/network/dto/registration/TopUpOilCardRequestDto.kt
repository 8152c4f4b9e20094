/*
 * Asks to top up a user's card, given by cardId, by a Float amount.
 */
package eu.velromex.library.network.dto.registration

import eu.velromex.library.network.dto.BaseRequestDto

data class TopUpOilCardRequestDto(
    val userId: Long,
    val cardId: Int,
    val amount: Float
): BaseRequestDto("cardOilTopUp")
