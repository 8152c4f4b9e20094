/*
 * Holds a client account's profile, contact details, timing settings, vouchers, payment options
 * and nested settings objects as one mutable, Java-serializable record.
 */
package eu.velromex.library.storage.dao

import eu.velromex.library.repository.model.payment.PaymentType
import java.io.Serializable

/**
 * Every property defaults to null, so Kotlin also generates a no-argument constructor and callers
 * can fill fields one at a time. Serialization succeeds only if the runtime objects held in the
 * nested fields and collections are themselves serializable. equals and hashCode cover every
 * property.
 */
data class ClientAccountDao(
        var userId: Long? = null,
        var firstName: String? = null,
        var lastName: String? = null,
        var email: String? = null,
        var phone: String? = null,
        var photoUrl: String? = null,
        var rating: Float? = null,
        var sessionTimeout: Int? = null,
        var acceptTimeout: Int? = null,
        var pollInterval: Int? = null,
        var locationUpdate: LocationUpdateDao? = null,
        var welcomeBanner: WelcomeBannerDao? = null,
        var vouchers: List<VoucherDao>? = null,
        var password: String? = null,
        var kioskNotes: String? = null,
        var kioskPickup: AddressDao? = null,
        var broadcastGroups: List<BroadcastGroupDao>? = null,
        var cancelReasons: Map<String, List<String>>? = null,
        var identifier: String? = null,
        var token: String? = null,
        var mobileService: String? = null,
        var fixedVoucherValues: List<Double>? = null,
        var allowedPaymentTypes: List<PaymentType>? = null

) : Serializable
