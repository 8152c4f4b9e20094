/*
 * Serializable vehicle record whose five fields all default to null, allowing no-argument
 * construction.
 */
package eu.velromex.library.storage.dao

import java.io.Serializable

data class VehicleDao(
        val make: String? = null,
        val model: String? = null,
        val year: Int? = null,
        val plateNumber: String? = null,
        val carNumber: Int? = null
) : Serializable
