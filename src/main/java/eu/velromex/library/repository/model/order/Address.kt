/*
 * Serializable order address with coordinates; route and tariff fields default to null when unset.
 */
package eu.velromex.library.repository.model.order

import java.io.Serializable

data class Address(
	var address: String,
	var establishment: String? = "",
	var lat: Double,
	var long: Double,
	val distance: Double? = null,
	val duration: Double? = null,
	val tariff: Double? = null,
	val destinationTariffId: Int? = null,
) : Serializable
