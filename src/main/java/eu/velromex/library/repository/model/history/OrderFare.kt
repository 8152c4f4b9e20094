/*
 * Serializable holder of an order's fare figures, with tips kept as an integer.
 */
package eu.velromex.library.repository.model.history

import java.io.Serializable

data class OrderFare(val estimate: Double, val computed: Double, val reported: Double,
                     val discount: Double, val tips: Int): Serializable
