/*
 * Circular heat zone around a center coordinate, with day and night ranges.
 */
package eu.velromex.library.repository.model.order

import java.io.Serializable

data class HeatZone(
    val id: Int,
    val center: Coordinate,
    val radius: Int,
    val dayRange: Int,
    val nightRange: Int
): Serializable
