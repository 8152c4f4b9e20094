/*
 * Response to the nearby-drivers request: optional driver bids, estimates, distance and duration,
 * plus a required minimum price, timeout and user id.
 */
package eu.velromex.library.network.dto.keepalive

import eu.velromex.library.network.dto.BaseResponseDto

data class FetchDriversNearbyResponseDto(
    val drivers: ArrayList<DriverBidDto>?,
    val estimates: DriversNearbyEstimatedResponseDto?,
    val minPrice: Float,
    val distance: Float?,
    val duration: Float?,
    val userId: Long,
    val timeout: Int,
    val destinationTariff: Int? = null
): BaseResponseDto()
