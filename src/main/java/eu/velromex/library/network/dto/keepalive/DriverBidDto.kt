/*
 * Serializable driver bid that pairs pickupTime and the cost and discount estimates with the
 * OrderDriverDto making it.
 */
package eu.velromex.library.network.dto.keepalive

import eu.velromex.library.network.dto.login.OrderDriverDto

import java.io.Serializable

data class DriverBidDto(
        val pickupTime: Int,
        val costEstimate: Double,
        val discountEstimate: Double,
        val driver: OrderDriverDto
): Serializable
