/*
 * Converts an OrderRequest into the DTO sent over the network, passing only trip, notes, type,
 * payment, options and voucher fields.
 */
package eu.velromex.library.repository.model.order

import eu.velromex.library.network.dto.order.OrderRequestDto
import eu.velromex.library.repository.model.payment.toVoucherDto

internal fun OrderRequest.toOrderRequestDto(): OrderRequestDto {
    // Options become a list of their string values, and flavour is passed by name to the DTO's
    // flavor parameter.
    return OrderRequestDto(
            pickup?.toAddressDto(),
            destination?.toAddressDto(),
            notes,
            orderType.value,
            paymentMethod.toString().lowercase(),
            options?.map { it.value },
            voucher?.toVoucherDto(),
            flavor = flavour
    )
}
