/*
 * Request payload naming a user, a payment and a card by Long ids, passed to BaseRequestDto as
 * "retryPayment".
 */
package eu.velromex.library.network.dto.payment

import eu.velromex.library.network.dto.BaseRequestDto

data class RetryPaymentDto(val userId: Long,
                           val paymentId: Long,
                           val cardId: Long)
    : BaseRequestDto("retryPayment")
