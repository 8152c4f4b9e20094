/*
 * Pairs a subscription method with a due type. Equality and hashCode use only these two immutable
 * enum fields, so the pair can serve as a map or set key.
 */
package eu.velromex.library.repository.model.subscription

import java.io.Serializable

data class SubscriptionTypeToPay(
    val method: SubscriptionType,
    val dueType: SubscriptionDueType
) : Serializable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SubscriptionTypeToPay) return false

        if (method != other.method) return false
        if (dueType != other.dueType) return false

        return true
    }

    override fun hashCode(): Int {
        var result = method.hashCode()
        result = 31 * result + dueType.hashCode()
        return result
    }
}
