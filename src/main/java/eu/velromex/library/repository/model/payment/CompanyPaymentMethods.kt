/*
 * Company payment setup, built from its network DTO by mapping the method string to
 * CompanyPaymentType and each card DTO through toCard.
 */
package eu.velromex.library.repository.model.payment

import eu.velromex.library.network.dto.payment.CompanyPaymentMethodsDto
import java.io.Serializable

data class CompanyPaymentMethods(
    val method: CompanyPaymentType,
    val cards: List<Card>?,
    val company: Company?,
    val isBankTransferRequestPending: Boolean,
    val isCardPayoutRequestPending: Boolean,
    val infoMessage: String
) : Serializable

/**
 * A null or unmatched method string falls back to Cash, and a null card list stays null rather
 * than becoming empty.
 */
fun CompanyPaymentMethodsDto.toCompanyPaymentMethods(): CompanyPaymentMethods {
    return CompanyPaymentMethods(
        method = CompanyPaymentType.fromString(method) ?: CompanyPaymentType.Cash,
        cards = card?.map { it.toCard() },
        company = company?.toCompany(),
        isBankTransferRequestPending = isBankTransferRequestPending,
        isCardPayoutRequestPending = isCardPayoutRequestPending,
        infoMessage = infoMessage
    )
}
