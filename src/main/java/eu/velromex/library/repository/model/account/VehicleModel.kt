package eu.velromex.library.repository.model.account

import java.io.Serializable

/**
 * The arguments are positional in the mappers, so the order make, model, year, plateNumber,
 * carNumber must match VehicleDto and VehicleDao.
 */
data class VehicleModel(
    val make: String? = null,
    val model: String? = null,
    val year: Int? = null,
    val plateNumber: String? = null,
    val carNumber: Int? = null
) : Serializable
