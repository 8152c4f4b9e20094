/*
 * Carries a float fare amount and a user id under "updateTripFareTotal".
 */
package eu.velromex.library.network.dto.order

import eu.velromex.library.network.dto.BaseRequestDto

data class TripFareDto(
        val amount: Float,
        val userId: Long
) : BaseRequestDto("updateTripFareTotal")
