/*
 * Groups available and past subscriptions into two lists. Equality compares the lists element by
 * element in order, using Subscription.equals, so the same subscriptions in another order give an
 * unequal value; hashCode follows both lists.
 */
package eu.velromex.library.repository.model.subscription

import java.io.Serializable

data class Subscriptions(
    val available: List<Subscription>,
    val history: List<Subscription>
) : Serializable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Subscriptions) return false

        if (available != other.available) return false
        if (history != other.history) return false

        return true
    }

    override fun hashCode(): Int {
        var result = available.hashCode()
        result = 31 * result + history.hashCode()
        return result
    }
}
