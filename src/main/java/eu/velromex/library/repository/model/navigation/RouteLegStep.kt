/*
 * Serializable model of one route leg step with its distance, duration, name and path points.
 */
package eu.velromex.library.repository.model.navigation

import com.mapbox.geojson.Point
import java.io.Serializable

data class RouteLegStep (
    val distance: Double,
    val duration: Double,
    val name: String,
    val routePoints: List<Point>
): Serializable
