/*
 * Optional minimum time and distance thresholds for location updates.
 */
package eu.velromex.library.repository.model.order

import java.io.Serializable

data class LocationUpdate(
    val minTime: Int? = null,
    val minDistance: Int? = null
):Serializable
