package eu.velromex.library.storage.dao

import eu.velromex.library.repository.model.account.FlexiCommission
import java.io.Serializable

/**
 * The stored driver account. All properties default to null, so a no-argument construction yields
 * an empty account; it is kept as JSON by DriverAccountStorageImplementation.
 */
data class DriverAccountDao(
        var userId: Long? = null,
        var externalId: Long? = null,
        var deviceSerial: Long? = null,
        var firstName: String? = null,
        var lastName: String? = null,
        var email: String? = null,
        var phone: String? = null,
        var photoUrl: String? = null,
        var rating: Float? = null,
        var company: String? = null,
        var sessionTimeout: Int? = null,
        var pollInterval: Int? = null,
        var pubKey: String? = null,
        var password: String? = null,
        var dispatch: String? = null,
        var vehicle: VehicleDao? = null,
        var tariff: TariffsDao? = null,
        var welcomeBanner: WelcomeBannerDao? = null,
        var maxReportedDeviation: Double? = null,
        var minCardPaymentCharge: Double? = null,
        var cancelReasons: List<String>? = null,
        var flexiDriver: Boolean? = null,
        var flexiCommissions: List<FlexiCommission>? = null,
        var orderDistanceRange: OrderDistanceRangeDao? = null,
        var identifier: String? = null,
        var token: String? = null,
        var mobileService: String? = null
) : Serializable
