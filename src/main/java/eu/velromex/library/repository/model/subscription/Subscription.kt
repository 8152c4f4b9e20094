/*
 * Describes one subscription: its payment method, due type, amount, active flag, and optional
 * period, purchase, start and end dates and invoice link. Equality compares every field, and
 * hashCode mixes the same fields, so equal subscriptions hash alike.
 */
package eu.velromex.library.repository.model.subscription

import java.io.Serializable

data class Subscription(
    val id: Long,
    val method: SubscriptionType,
    val dueType: SubscriptionDueType,
    var amount: Double,
    val active: Boolean,
    val period: Int?,
    val purchaseDate: Long?,
    val startDate: Long?,
    val endDate: Long?,
    val invoiceUrl: String?
) : Serializable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Subscription) return false

        if (id != other.id) return false
        if (method != other.method) return false
        if (dueType != other.dueType) return false
        // Unlike ==, compareTo on Double treats NaN as equal to itself and 0.0 as greater than
        // -0.0, which agrees with Double.hashCode below.
        if (amount.compareTo(other.amount) != 0) return false
        if (active != other.active) return false
        if (period != other.period) return false
        if (purchaseDate != other.purchaseDate) return false
        if (startDate != other.startDate) return false
        if (endDate != other.endDate) return false
        if (invoiceUrl != other.invoiceUrl) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + method.hashCode()
        result = 31 * result + dueType.hashCode()
        result = 31 * result + amount.hashCode()
        result = 31 * result + (if (active) 1 else 0)
        // A null period and a period of 0 add the same amount to the hash.
        result = 31 * result + (period ?: 0)
        result = 31 * result + (purchaseDate?.hashCode() ?: 0)
        result = 31 * result + (startDate?.hashCode() ?: 0)
        result = 31 * result + (endDate?.hashCode() ?: 0)
        result = 31 * result + (invoiceUrl?.hashCode() ?: 0)
        return result
    }
}
