/*
 * Pairs the lowest and highest cost-and-discount estimates for nearby drivers.
 */
package eu.velromex.library.repository.model.order

import java.io.Serializable

data class DriversNearbyEstimates(
    val min: Estimate,
    val max: Estimate
):Serializable
