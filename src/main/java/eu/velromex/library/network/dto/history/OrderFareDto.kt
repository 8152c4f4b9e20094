/*
 * Holds four Double fare amounts and an Int tips field, and implements java.io.Serializable.
 */
package eu.velromex.library.network.dto.history

import java.io.Serializable

data class OrderFareDto (
    val estimate: Double,
    val computed: Double,
    val reported: Double,
    val discount: Double,
    val tips: Int
): Serializable
