/*
 * Request for fetchActiveCampaigns that carries a single userId, which is required and cannot be
 * null.
 */
package eu.velromex.library.network.dto.login

import eu.velromex.library.network.dto.BaseRequestDto

data class FetchActiveCampaignsRequestDto(
    val userId: Long
) :
    BaseRequestDto("fetchActiveCampaigns")
