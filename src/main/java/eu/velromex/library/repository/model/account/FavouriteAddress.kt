package eu.velromex.library.repository.model.account

import eu.velromex.library.repository.model.order.Address
import eu.velromex.library.storage.dao.FavouriteAddressDao
import java.io.Serializable

/**
 * An address the client saved under a name, with notes for the driver.
 */
data class FavouriteAddress(
    val name: String?,
    val address: Address,
    val notes: String = ""
) : Serializable

/**
 * Only address, establishment and coordinates of the address are stored.
 */
fun FavouriteAddress.toFavouriteAddressDao(): FavouriteAddressDao = FavouriteAddressDao(
    name = name,
    address = address.address,
    establishment = address.establishment,
    lat = address.lat,
    long = address.long,
    notes = notes
)

fun FavouriteAddressDao.toFavouriteAddress(): FavouriteAddress = FavouriteAddress(
    name = name,
    address = Address(
        address = address,
        establishment = establishment,
        lat = lat,
        long = long
    ),
    notes = notes
)
