/*
 * Serializable response that gives max and min EstimateDto values for nearby drivers.
 */
package eu.velromex.library.network.dto.keepalive

import java.io.Serializable

data class DriversNearbyEstimatedResponseDto(
    val max: EstimateDto,
    val min: EstimateDto
): Serializable
