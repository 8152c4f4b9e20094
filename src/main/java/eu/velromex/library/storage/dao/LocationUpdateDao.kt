/*
 * Serializable pair of optional minimum time and distance, null by default.
 */
package eu.velromex.library.storage.dao

import java.io.Serializable

data class LocationUpdateDao(
        val minTime: Int? = null,
        val minDistance: Int? = null
) : Serializable
