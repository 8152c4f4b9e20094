/*
 * Carries payment type, subscription id and user id for a request tagged "resumeSubscription".
 */
package eu.velromex.library.network.dto.subscription

import eu.velromex.library.network.dto.BaseRequestDto

data class ResumeSubscriptionDto(var paymentType: String, var subscriptionId: Long, var userId: Long) : BaseRequestDto("resumeSubscription")
