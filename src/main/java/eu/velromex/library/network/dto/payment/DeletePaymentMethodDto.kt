/*
 * Request naming the card to delete; method defaults to "card" when it is omitted.
 */
package eu.velromex.library.network.dto.payment

import eu.velromex.library.network.dto.BaseRequestDto

data class DeletePaymentMethodDto(
    val userId: Long,
    val method: String = "card",
    val card: CardDto,
): BaseRequestDto(action = "deletePaymentMethod")
