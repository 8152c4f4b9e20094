/*
 * One cost estimate and its discount, both held as floats.
 */
package eu.velromex.library.repository.model.order

import java.io.Serializable

data class Estimate(
    val cost: Float,
    val discount: Float,
) : Serializable
