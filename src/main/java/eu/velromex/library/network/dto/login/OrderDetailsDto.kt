/*
 * Serializable snapshot of one order: its state, pickup and destination addresses, driver, payment
 * type, card or voucher, fare and creation stamp.
 */
package eu.velromex.library.network.dto.login

import eu.velromex.library.network.dto.history.OrderFareDto
import eu.velromex.library.network.dto.order.AddressDto
import eu.velromex.library.network.dto.payment.CardDto
import eu.velromex.library.network.dto.payment.VoucherDto

import java.io.Serializable

/**
 * Every field is nullable and defaults to null, so any subset can be given; Java serialization
 * succeeds only if the nested address, driver, card, voucher and fare objects are Serializable.
 */
data class OrderDetailsDto(
        val id: Long? = null,
        val state: Int? = null,
        val pickup: AddressDto? = null,
        val destination: AddressDto? = null,
        val driver: OrderDriverDto? = null,
        val paymentType: String? = null,
        val card: CardDto? = null,
        val voucher: VoucherDto? = null,
        val fare: OrderFareDto? = null,
        val createTs: Int? = null
) : Serializable
