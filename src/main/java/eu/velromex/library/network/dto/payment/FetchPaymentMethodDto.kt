/*
 * Request carrying a user id; it passes fetchPaymentMethod to BaseRequestDto positionally, not by
 * name.
 */
package eu.velromex.library.network.dto.payment

import eu.velromex.library.network.dto.BaseRequestDto

data class FetchPaymentMethodDto(
    val userId: Long,
): BaseRequestDto("fetchPaymentMethod")
