package eu.velromex.library.network.dto.login

import eu.velromex.library.network.dto.BaseResponseDto
import eu.velromex.library.network.dto.registration.VehicleDto

/**
 * Login response for a driver: identity, dispatch, vehicle and tariffs, session and ban state,
 * heat zones and an order to resume. Every field defaults to null.
 */
data class DriverLoginResponseDto(
    val userId: Long? = null,
    val firstName: String? = null,
    val lastName: String? = null,
    val email: String? = null,
    val phone: String? = null,
    val photoUrl: String? = null,
    val rating: Float? = null,
    val company: String? = null,
    val sessionTimeout: Int? = null,
    val pollInterval: Int? = null,
    val dispatch: String? = null,
    val vehicle: VehicleDto? = null,
    val tariffs: TariffsDto? = null,
    val orderDetails: Boolean? = null,
    val welcomeBanner: WelcomeBannerDto? = null,
    val maxDeviation: Double? = null,
    val maxVariance: Double? = null,
    val minCardPaymentCharge: Double? = null,
    val sessionCfg: List<ProSessionDto>? = null,
    val sessionInProgress: ProSessionDto? = null,
    val suspendedUntil: Long? = null,
    val banReason: String? = null,
    val heatZones: List<HeatZoneDto>? = null,
    val cancelReasons: List<String>? = null,
    val proDriver: Boolean? = null,
    val flexiDriver: Boolean? = null,
    val orderToResume: Long? = null,
    val orderToResumeDriverType: Int? = null,
    val flexiCommissions: List<FlexiCommissionDto>? = null,
    val orderDistanceRange: OrderDistanceRangeDto? = null,
    val mobileService: String? = null
) : BaseResponseDto()
