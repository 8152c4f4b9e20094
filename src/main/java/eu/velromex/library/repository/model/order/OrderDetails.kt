/*
 * Holds a single order's state, endpoints, driver, payment and fare;
 * OrderDetailsDto.toOrderDetails fills it from the network DTO.
 */
package eu.velromex.library.repository.model.order

import eu.velromex.library.repository.model.history.OrderFare
import eu.velromex.library.repository.model.payment.Card
import eu.velromex.library.repository.model.payment.PaymentType
import eu.velromex.library.repository.model.payment.Voucher

import java.io.Serializable

/**
 * It is Serializable, so Java serialization of an instance also needs the nested types to be
 * serializable. State and addresses are var and can change after construction.
 */
data class OrderDetails(
    val id: Long? = null,
    var state: OrderState? = null,
    var pickup: Address? = null,
    var destination: Address? = null,
    val driver: OrderDriver? = null,

    val paymentType: PaymentType? = PaymentType.Cash,
    val card: Card? = null,
    val voucher: Voucher? = null,

    val fare: OrderFare? = null,
    val createTs: Int? = null
) : Serializable
