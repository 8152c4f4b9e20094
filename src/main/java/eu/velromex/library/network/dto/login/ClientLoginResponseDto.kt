package eu.velromex.library.network.dto.login

import eu.velromex.library.network.dto.BaseResponseDto
import eu.velromex.library.network.dto.order.AddressDto
import eu.velromex.library.network.dto.payment.VoucherDto

/**
 * Login response for a client: user data, timing settings, current order,
 * vouchers, kiosk data, debt, broadcast groups and cancel reasons.
 */
data class ClientLoginResponseDto(
        val userId: Long? = null,
        val firstName: String? = null,
        val lastName: String? = null,
        val email: String? = null,
        val phone: String? = null,
        val photoUrl: String? = null,
        val rating: Float? = null,
        val sessionTimeout: Int? = null,
        val acceptTimeout: Int? = null,
        val pollInterval: Int? = null,
        val locationUpdate: LocationUpdateDto? = null,
        val welcomeBanner: WelcomeBannerDto? = null,
        val orderDetails: OrderDetailsDto? = null,
        val vouchers: List<VoucherDto>? = null,
        val kioskNotes: String? = null,
        val kioskPickup: AddressDto? = null,

        val debt: DebtDto? = null,
        val broadcastGroups: List<BroadcastGroupDto>? = null,
        val cancelReasons: Map<String, List<String>>? = null,
        var identifier: String? = null,

        var token: String? = null,

        var mobileService: String? = null,
        var fixedVoucherValues: List<Double>? = null,
        var allowedPaymentTypes: List<String>? = null
) :
        BaseResponseDto()
