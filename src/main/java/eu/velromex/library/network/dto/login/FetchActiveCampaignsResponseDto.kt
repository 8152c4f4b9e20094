/*
 * Response holding an optional referral campaign and an optional list of discount campaigns.
 */
package eu.velromex.library.network.dto.login

import eu.velromex.library.network.dto.BaseResponseDto

/**
 * Hands the name fetchReferralCampaign to BaseResponseDto.
 */
data class FetchActiveCampaignsResponseDto(
    val referral: ReferralCampaignDto? = null,
    val discount: List<DiscountCampaignDto>? = null
) :
    BaseResponseDto("fetchReferralCampaign")
