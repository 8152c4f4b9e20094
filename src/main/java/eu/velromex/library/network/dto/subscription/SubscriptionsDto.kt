/*
 * Response holding available and past subscriptions; either list may be null rather than empty.
 */
package eu.velromex.library.network.dto.subscription

import eu.velromex.library.network.dto.BaseResponseDto

data class SubscriptionsDto(val available: List<SubscriptionDto>?, val history: List<SubscriptionDto>?) : BaseResponseDto()
