/*
 * Serializable holder of two optional values, minTime and minDistance, both null by default.
 */
package eu.velromex.library.network.dto.login

import java.io.Serializable

data class LocationUpdateDto(
    val minTime: Int? = null,
    val minDistance: Int? = null
) : Serializable
