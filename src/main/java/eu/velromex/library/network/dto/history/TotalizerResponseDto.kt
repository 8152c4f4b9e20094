/*
 * Response body whose single field, totalizers, holds the balance totals.
 */
package eu.velromex.library.network.dto.history

import eu.velromex.library.network.dto.BaseResponseDto

data class TotalizerResponseDto(
    val totalizers: TotalizerDto
) : BaseResponseDto()
