/*
 * Vehicle fields that all default to null; Serializable allows Java serialization of instances.
 */
package eu.velromex.library.network.dto.registration

import java.io.Serializable

data class VehicleDto(
    val make: String? = null,
    val model: String? = null,
    val year: Int? = null,
    val plateNumber: String? = null,
    val carNumber: Int? = null
): Serializable
