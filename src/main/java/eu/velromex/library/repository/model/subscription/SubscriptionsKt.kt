@file:JvmName("SubscriptionsKt")

package eu.velromex.library.repository.model.subscription

import eu.velromex.library.network.dto.subscription.SubscriptionDto
import eu.velromex.library.network.dto.subscription.SubscriptionsDto

/**
 * The server's method and due type strings go through SubscriptionType.from and
 * SubscriptionDueType.from; an ongoing subscription is the active one.
 */
fun SubscriptionDto.toSubscription(): Subscription = Subscription(
    id = id,
    method = SubscriptionType.from(method),
    dueType = SubscriptionDueType.from(dueDate),
    amount = amount,
    active = ongoing,
    period = period,
    purchaseDate = purchaseDate,
    startDate = startDate,
    endDate = endDate,
    invoiceUrl = invoiceUrl
)

/**
 * A missing list becomes an empty one.
 */
fun SubscriptionsDto.toSubscriptions(): Subscriptions = Subscriptions(
    available = available?.map { it.toSubscription() } ?: emptyList(),
    history = history?.map { it.toSubscription() } ?: emptyList()
)
