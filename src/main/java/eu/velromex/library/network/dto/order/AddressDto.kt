/*
 * Serializable address with required text and coordinates; establishment defaults to an empty
 * string, while distance, duration, tariff and destinationTariffId default to null.
 */
package eu.velromex.library.network.dto.order

import java.io.Serializable

data class AddressDto(
        val address: String,
        val establishment: String? = "",

        val lat: Double,
        val long: Double,
        val distance: Double? = null,
        val duration: Double? = null,
        val tariff: Double? = null,
        val destinationTariffId: Int? = null
) : Serializable
