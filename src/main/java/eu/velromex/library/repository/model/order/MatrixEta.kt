package eu.velromex.library.repository.model.order

import eu.velromex.library.network.dto.order.MatrixEtaDto
import java.io.Serializable

/**
 * Driving time and distance between two points, as the server's distance matrix reports them.
 */
data class MatrixEta(
    val duration: Double,
    val distance: Double
) : Serializable

fun MatrixEtaDto.toMatrixEta(): MatrixEta = MatrixEta(duration = duration, distance = distance)
