package eu.velromex.library.repository.model.account

import java.io.Serializable

/**
 * Currently active referral and discount campaigns.
 *
 * @property referral referral campaign details
 * @property discount discount campaign details
 *
 */
data class ActiveCampaigns (
    val referral: ReferralCampaign?,
    val discount: List<DiscountCampaign>?
): Serializable
