/*
 * Pairs a user id with an AirportSubscribeMode in a request tagged "subscribeForAirport".
 */
package eu.velromex.library.network.dto.order

import eu.velromex.library.network.dto.BaseRequestDto

data class SubscribeToAirportDto(
    val mode: AirportSubscribeMode,
    val userId: Long
) : BaseRequestDto("subscribeForAirport")
