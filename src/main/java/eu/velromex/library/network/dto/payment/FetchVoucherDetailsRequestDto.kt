/*
 * Requests one voucher's details by user and voucher id; lat and long default to null, so location
 * is optional.
 */
package eu.velromex.library.network.dto.payment

import eu.velromex.library.network.dto.BaseRequestDto

data class FetchVoucherDetailsRequestDto (val userId: Long, val voucherId: Long, val lat: Double? = null, val long: Double? = null) : BaseRequestDto(action = "fetchVoucherDetails")
