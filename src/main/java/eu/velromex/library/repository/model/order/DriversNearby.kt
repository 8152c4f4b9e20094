/*
 * Serializable model of nearby driver bids, with price, distance, duration and timeout estimates.
 */
package eu.velromex.library.repository.model.order

import java.io.Serializable

data class DriversNearby(
    val drivers: List<DriverBid>?,
    val estimates: DriversNearbyEstimates?,
    val minPrice: Float,
    val distance: Float,
    val duration: Float,
    val timeout: Int,
    val destinationTariff: Int? = null
):Serializable
