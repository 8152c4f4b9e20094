/*
 * Serializable address text with coordinates and an optional establishment name.
 */
package eu.velromex.library.storage.dao

import java.io.Serializable

data class AddressDao(
        val address: String,
        val establishment: String? = "",
        val lat: Double,
        val long: Double
) : Serializable
