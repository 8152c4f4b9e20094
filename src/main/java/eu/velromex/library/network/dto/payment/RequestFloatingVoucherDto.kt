/*
 * Request payload carrying a voucher id and user id, passed to BaseRequestDto as
 * "requestFloatingVoucher".
 */
package eu.velromex.library.network.dto.payment

import eu.velromex.library.network.dto.BaseRequestDto

data class RequestFloatingVoucherDto(
        val voucherId: Int,
        val userId: Long
) : BaseRequestDto("requestFloatingVoucher")
