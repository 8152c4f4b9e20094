package eu.velromex.library.network.dto.login

import java.io.Serializable

/**
 * group holds the ids of the companies an order request is broadcast to.
 */
data class BroadcastGroupDto(
    val group: List<Int>? = null
) : Serializable
