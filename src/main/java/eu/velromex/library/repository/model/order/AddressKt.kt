/*
 * Converts addresses between the domain model, the network DTO and the DAO form. The DTO mappings
 * carry every field both ways. The DAO mappings carry only the address text, establishment and
 * coordinates, so an address read back from a DAO has null distance, duration, tariff and tariff
 * id.
 */
@file:JvmName("AddressKt")

package eu.velromex.library.repository.model.order

import eu.velromex.library.network.dto.order.AddressDto
import eu.velromex.library.storage.dao.AddressDao

/**
 * Entity mapper
 */
fun Address.toAddressDto(): AddressDto = AddressDto(
	address = this.address,

	establishment = this.establishment,

	lat = this.lat,

	long = this.long,

	distance = this.distance,

	duration = this.duration,

	tariff = this.tariff,

	destinationTariffId = this.destinationTariffId,
)

/**
 * Passes only the text and coordinates to the DAO.
 */
fun Address.toAddressDao(): AddressDao = AddressDao(
	address = this.address,

	establishment = this.establishment,

	lat = this.lat,

	long = this.long
)

/**
 * "Dto to entity" mapper
 */
fun AddressDto.toAddress(): Address = Address(
	address = this.address,

	establishment = this.establishment,

	lat = this.lat,

	long = this.long,

	distance = this.distance,

	duration = this.duration,

	tariff = this.tariff,

	destinationTariffId = this.destinationTariffId,
)

/**
 * Converts each DTO in order, so an empty list gives an empty list.
 */
fun List<AddressDto>.toAddressList(): List<Address> = this.map {
	it.toAddress()
}

fun AddressDto.toAddressDao(): AddressDao = AddressDao(
	address = this.address,

	establishment = this.establishment,

	lat = this.lat,

	long = this.long
)

/**
 * "Dao to entity" mapper
 */
fun AddressDao.toAddress(): Address = Address(
	address = this.address,

	establishment = this.establishment,

	lat = this.lat,

	long = this.long,
)
