/*
 * Mutable, nullable trip counts and Float amounts that default to null; the constructor passes
 * "sessionStats" to BaseRequestDto.
 */
package eu.velromex.library.network.dto.session

import eu.velromex.library.network.dto.BaseRequestDto

data class ProSessionStatsReceiveDto(
    var equinoxTripCount: Int? = null,

    var equinoxTotalAmount: Float? = null,

    var velromexTripCount: Int? = null,

    var velromexTotalAmount: Float? = null
): BaseRequestDto("sessionStats")
