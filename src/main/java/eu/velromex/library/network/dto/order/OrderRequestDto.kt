package eu.velromex.library.network.dto.order

import eu.velromex.library.network.dto.BaseRequestDto
import eu.velromex.library.network.dto.payment.VoucherDto

/**
 * Every field has a default, so an empty request can be built; eligibleCompanies, flavor and
 * userId are var so they can be set after construction.
 */
data class OrderRequestDto(
    // Real address for the start point
    val pickup: AddressDto? = null,
    // Real address for the finish point
    val destination: AddressDto? = null,
    // Notes for the driver
    val notes: String? = null,
    // Type of order
    val orderType: Int = 0,
    val paymentMethod: String? = null,
    val options: List<String>? = null,
    val voucher: VoucherDto? = null,
    // Companies which should be scanned for OrderRequest
    var eligibleCompanies: List<Int>? = null,
    var flavor: String? = null,
    var userId: Long? = null
) : BaseRequestDto(action = "taxiRequest")
