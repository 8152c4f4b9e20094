/*
 * Response extending BaseResponseDto; card and company are nullable, so callers must handle
 * replies that carry neither a card list nor a company.
 */
package eu.velromex.library.network.dto.payment

import eu.velromex.library.network.dto.BaseResponseDto
import eu.velromex.library.network.dto.registration.CompanyDto

data class CompanyPaymentMethodsDto(
    val method: String,
    val card: List<CardDto>?,
    val company: CompanyDto?,
    val isBankTransferRequestPending: Boolean,
    val isCardPayoutRequestPending: Boolean,
    val infoMessage: String
) : BaseResponseDto()
