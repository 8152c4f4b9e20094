/*
 * Holds a voucher's location and destination addresses, built from the network DTO by the
 * extension below, which converts each part only when it is present. Equality and hashing cover
 * both fields, and two nulls count as equal.
 */
package eu.velromex.library.repository.model.payment

import eu.velromex.library.network.dto.payment.VoucherDestinationsDto
import eu.velromex.library.repository.model.order.Address
import eu.velromex.library.repository.model.order.toAddress
import eu.velromex.library.repository.model.order.toAddressList

import java.io.Serializable

data class VoucherDestinations(
    val location: Address?,
    val destinations: List<Address>?
) : Serializable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VoucherDestinations) return false

        if (location != other.location) return false
        if (destinations != other.destinations) return false

        return true
    }

    override fun hashCode(): Int {
        // A null location starts the hash at 0, so a value with both fields null hashes to 0.
        var result = location?.hashCode() ?: 0
        result = 31 * result + (destinations?.hashCode() ?: 0)
        return result
    }
}

/**
 * A missing location or destination list stays null.
 */
fun VoucherDestinationsDto.toVoucherDestinations(): VoucherDestinations = VoucherDestinations(
    location = location?.toAddress(),
    destinations = destinations?.toAddressList()
)
