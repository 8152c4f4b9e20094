package eu.velromex.library.network.dto.history

import eu.velromex.library.network.dto.BaseRequestDto

/**
 * The balance totals of a driver between two timestamps.
 */
data class TotalizerRequestDto(
    val filterDateStart: Long,
    val filterDateEnd: Long,
    val userId: Long
) : BaseRequestDto("fetchBalanceTotalizer")
