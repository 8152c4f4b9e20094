/*
 * Request payload for "savePaymentMethod" with a user id and method string.
 */
package eu.velromex.library.network.dto.payment

import eu.velromex.library.network.dto.BaseRequestDto

/**
 * card defaults to null, so callers can omit it.
 */
data class SavePaymentMethodDto(val userId: Long,
                                val method: String,
                                val card: CardDto? = null)
    : BaseRequestDto("savePaymentMethod")
