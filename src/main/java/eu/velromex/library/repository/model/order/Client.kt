package eu.velromex.library.repository.model.order

import eu.velromex.library.network.dto.order.ClientDto
import java.io.Serializable

/**
 * The client of an order, as a driver sees it.
 */
data class Client(
    val id: Long? = null,
    val firstName: String? = null,
    val lastName: String? = null,
    val phone: String? = null
) : Serializable

fun ClientDto.toClient(): Client = Client(
    id = id,
    firstName = firstName,
    lastName = lastName,
    phone = phone
)
