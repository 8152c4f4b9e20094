/*
 * Holds a duration and a distance as doubles, and Java serialization can write it.
 */
package eu.velromex.library.network.dto.order

import java.io.Serializable

data class MatrixEtaDto(
    val duration: Double,
    val distance: Double,
) : Serializable
