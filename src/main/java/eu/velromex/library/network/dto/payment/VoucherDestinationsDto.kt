/*
 * Response payload with an optional location address and an optional list of destination
 * addresses.
 */
package eu.velromex.library.network.dto.payment

import eu.velromex.library.network.dto.BaseResponseDto
import eu.velromex.library.network.dto.order.AddressDto

data class VoucherDestinationsDto(
        val location: AddressDto?,
        val destinations: List<AddressDto>?
) : BaseResponseDto()
