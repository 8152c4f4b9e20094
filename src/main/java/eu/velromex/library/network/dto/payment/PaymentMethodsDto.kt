/*
 * Response payload pairing a method string with optional lists of cards and vouchers.
 */
package eu.velromex.library.network.dto.payment

import eu.velromex.library.network.dto.BaseResponseDto

data class PaymentMethodsDto(
        val method: String,
        val card: List<CardDto>?,
        val voucher: List<VoucherDto>?
) : BaseResponseDto()
