package eu.velromex.library.repository.model.order

import java.io.Serializable

/**
 * Serializable so whole instances can go through Java serialization.
 */
data class RouteOptions(
    val origLat: Float,
    val origLon: Float,
    val destLat: Float,
    val destLon: Float,
    val heading: Float,
) : Serializable
