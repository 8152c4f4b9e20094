/*
 * A pending message about an unpaid subscription, holding its amount, subscription type and due
 * type.
 */
package eu.velromex.library.repository.model.order

import eu.velromex.library.repository.model.subscription.SubscriptionDueType
import eu.velromex.library.repository.model.subscription.SubscriptionType

data class UnpaidSubscription(
    val amount: Double,
    val type: SubscriptionType,
    val dueDate: SubscriptionDueType,
    ): PendingMessage()
