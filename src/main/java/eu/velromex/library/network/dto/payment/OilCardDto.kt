package eu.velromex.library.network.dto.payment

import java.io.Serializable

/**
 * An inactive card with a reason was rejected; without one it waits for approval.
 */
data class OilCardDto(
    val id: Int,
    val issuer: String,
    val active: Boolean,
    val reason: String? = null
) : Serializable
