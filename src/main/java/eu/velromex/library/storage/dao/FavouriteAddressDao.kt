package eu.velromex.library.storage.dao

import java.io.Serializable

/**
 * A saved address is found again by name, lat and long (see deleteFavouriteAddress).
 */
data class FavouriteAddressDao(
        val name: String? = null,
        val address: String,
        val establishment: String? = "",
        val lat: Double,
        val long: Double,
        val notes: String = ""
) : Serializable
