/*
 * Holds distance settings: current and default values, min and max bounds, and step size.
 */
package eu.velromex.library.repository.model.order

import java.io.Serializable

data class OrderDistanceRange(
    val current: Int? = null,
    val default: Int? = null,
    val min: Int? = null,
    val max: Int? = null,
    val step: Int? = null
): Serializable
