/*
 * Serializable set of optional range values, current, default, min, max and step, each null by
 * default.
 */
package eu.velromex.library.network.dto.login

import java.io.Serializable

data class OrderDistanceRangeDto(
        val current: Int? = null,
        val default: Int? = null,
        val min: Int? = null,
        val max: Int? = null,
        val step: Int? = null
) : Serializable
