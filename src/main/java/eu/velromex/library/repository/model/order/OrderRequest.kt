/*
 * Describes an order request that is queued as a pending message. Its trip details are fixed,
 * while its timestamps, driver timeout, auto-bid flag and eligibility can change. Equality and
 * hashing depend only on request id, order type and payment method, so requests that differ in
 * addresses, notes or timestamps still count as the same.
 */
package eu.velromex.library.repository.model.order

import eu.velromex.library.repository.model.payment.PaymentType
import eu.velromex.library.repository.model.payment.Voucher

data class OrderRequest(
        val client: Client? = null,
        val pickup: Address? = null,
        val destination: Address? = null,
        val notes: String? = null,
        val orderType: OrderType = OrderType.Default,
        val paymentMethod: PaymentType? = null,
        val requestId: Long? = null,
        val options: OrderOptions? = null,
        val voucher: Voucher? = null,
        val flavour: String? = null,

        var orderTs: Int? = null,
        var pickupTs: Int? = null,
        var onboardTs: Int? = null,
        var destinationTs: Int? = null,
        var driverTimeout: Int? = null,

        var flexiAutoBid: Boolean? = false,
        var notEligibleReason: NotEligibleReason? = NotEligibleReason.Eligible
        ): PendingMessage() {

    // Requests are equal when request id, order type and payment method match
    override fun equals(other: Any?): Boolean {
        // The is-check already rules out null, so any other type returns false.
        if (other != null && other is OrderRequest) {
            if (requestId == other.requestId && orderType == other.orderType && paymentMethod == other.paymentMethod) {
                return true
            }
        }
        return false
    }

    /**
     * Hashes the same three fields that equals compares, so equal requests hash alike; a null id
     * or payment method adds 0.
     */
    override fun hashCode(): Int {
        // For example, with requestId 5 and no payment method the result is 31 * (155 + orderType
        // hash).
        var result = requestId?.hashCode() ?: 0
        result = 31 * result + orderType.hashCode()
        result = 31 * result + (paymentMethod?.hashCode() ?: 0)
        return result
    }
}
