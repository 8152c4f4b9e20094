/*
 * Carries only a user ID and passes "manualPayout" to BaseRequestDto.
 */
package eu.velromex.library.network.dto.history

import eu.velromex.library.network.dto.BaseRequestDto

data class ManualPayoutRequestDto(
    val userId: Long
) : BaseRequestDto("manualPayout")
