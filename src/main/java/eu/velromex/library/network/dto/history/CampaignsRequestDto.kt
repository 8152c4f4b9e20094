/*
 * Carries only a user ID and passes "fetchEnrolledCampaigns" to BaseRequestDto.
 */
package eu.velromex.library.network.dto.history

import eu.velromex.library.network.dto.BaseRequestDto

data class CampaignsRequestDto(
    val userId: Long
) : BaseRequestDto("fetchEnrolledCampaigns")
