/*
 * Holds a user ID, a count and two campaign lists, either of which may be null.
 */
package eu.velromex.library.network.dto.history

import eu.velromex.library.network.dto.BaseResponseDto

data class CampaignsResponseDto(
    val userId: Long,
    val count: Int,
    val campaigns: List<CampaignDto>?,
    val partnerCampaigns: List<PartnerCampaignDto>?
) : BaseResponseDto()
