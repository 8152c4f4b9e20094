/*
 * Holds a client's account profile, session timings, order settings and payment options in one
 * serializable value object; every property is optional, so partial data leaves the rest null.
 */
package eu.velromex.library.repository.model.account

import eu.velromex.library.repository.model.order.Address
import eu.velromex.library.repository.model.order.BroadcastGroup
import eu.velromex.library.repository.model.order.LocationUpdate
import eu.velromex.library.repository.model.order.OrderDetails
import eu.velromex.library.repository.model.order.WelcomeBanner
import eu.velromex.library.repository.model.payment.PaymentMethods
import eu.velromex.library.repository.model.payment.PaymentType
import java.io.Serializable

/**
 * Each parameter defaults to null, so ClientModel() or any subset of named arguments is valid.
 * Changing a var property in place also changes equals and hashCode results, while val properties
 * change only through copy. Java serialization succeeds only if every non-null nested value is
 * itself Serializable.
 */
data class ClientModel(

    val userId: Long? = null,
    var firstName: String? = null,
    var lastName: String? = null,
    var email: String? = null,
    val phone: String? = null,
    val photoUrl: String? = null,
    val rating: Float? = null,
    val sessionTimeout: Int? = null,
    val acceptTimeout: Int? = null,
    val pollInterval: Int? = null,
    val locationUpdate: LocationUpdate? = null,
    val welcomeBanner: WelcomeBanner? = null,
    val orderDetails: OrderDetails? = null,
    val kioskNotes: String? = null,
    val kioskPickup: Address? = null,
    val debt: Debt? = null,
    val broadcastGroups: List<BroadcastGroup>? = null,
    val cancelReasons: Map<String, List<String>>? = null,
    var paymentMethods: PaymentMethods? = null,
    var identifier: String? = null,
    var token: String? = null,
    var mobileService: String? = null,
    var fixedVoucherValues: List<Double>? = null,
    var allowedPaymentTypes: List<PaymentType>? = null,

    ) : Serializable
