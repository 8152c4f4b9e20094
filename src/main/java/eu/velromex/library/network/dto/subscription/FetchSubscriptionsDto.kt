package eu.velromex.library.network.dto.subscription

import eu.velromex.library.network.dto.BaseRequestDto

/**
 * driverType is the OrderDriverType value the subscriptions are asked for.
 */
data class FetchSubscriptionsDto(
    val driverType: Int,
    val userId: Long
) : BaseRequestDto("fetchSubscriptions")
