/*
 * Float cost and discount estimates, used for both the max and min of nearby-driver responses.
 */
package eu.velromex.library.network.dto.keepalive

data class EstimateDto(
    val costEstimate: Float,
    val discountEstimate: Float
)
