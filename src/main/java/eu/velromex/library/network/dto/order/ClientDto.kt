package eu.velromex.library.network.dto.order

import java.io.Serializable

/**
 * The client of an order as the driver side receives it; only id is required.
 */
data class ClientDto(
    val id: Long,
    val firstName: String? = null,
    val lastName: String? = null,
    val phone: String? = null
) : Serializable
