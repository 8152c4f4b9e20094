/*
 * Models one past order, with client, driver, addresses, fare and payment, as carried singly or in
 * a list by the order history response DTOs.
 */
package eu.velromex.library.network.dto.history

import eu.velromex.library.network.dto.login.OrderDriverDto
import eu.velromex.library.network.dto.order.AddressDto
import eu.velromex.library.network.dto.order.ClientDto
import eu.velromex.library.network.dto.payment.CardDto
import eu.velromex.library.network.dto.payment.VoucherDto
import java.io.Serializable

/**
 * Only id, state, rating and ts have no defaults, so callers must pass them, rating explicitly
 * even when null; Java serialization also needs every non-null nested DTO to be Serializable.
 */
data class OrderHistoryItemDto(
    val id: Long,
    val client: ClientDto? = null,
    val driver: OrderDriverDto? = null,
    val pickup: AddressDto? = null,
    val destination: AddressDto? = null,
    val state: Int,
    val rating: Int?,
    val ts: Int,
    val fare: OrderFareDto? = null,
    val paymentType: String? = null,
    val card: CardDto? = null,
    val voucher: VoucherDto? = null
) : Serializable
