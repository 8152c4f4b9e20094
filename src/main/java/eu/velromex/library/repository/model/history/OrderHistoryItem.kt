/*
 * Serializable model of one past order whose identity is its orderId alone, because equals and
 * hashCode ignore every other property.
 */
package eu.velromex.library.repository.model.history

import eu.velromex.library.repository.model.order.Address
import eu.velromex.library.repository.model.order.Client
import eu.velromex.library.repository.model.order.OrderDriver
import eu.velromex.library.repository.model.order.OrderState
import eu.velromex.library.repository.model.payment.Card
import eu.velromex.library.repository.model.payment.PaymentType
import eu.velromex.library.repository.model.payment.Voucher

import java.io.Serializable

/**
 * client is the only var. It takes no part in equals or hashCode, so reassigning it does not move
 * an item within a HashSet or HashMap. The data class copy, toString and componentN functions
 * still use all properties.
 */
data class OrderHistoryItem(val orderId: Long, var client: Client? = null,
                            val driver: OrderDriver? = null, val pickup: Address? = null,
                            val destination: Address? = null, val state: OrderState, val rating: Int? = null,
                            val timeStamp: Int, val fare: OrderFare? = null, val paymentType: PaymentType? = null,
                            val card: Card? = null, val voucher: Voucher? = null): Serializable {

    override fun equals(other: Any?): Boolean {
        return other is OrderHistoryItem && orderId == other.orderId
    }

    override fun hashCode(): Int {
        return orderId.hashCode()
    }
}
