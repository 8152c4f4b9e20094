package eu.velromex.library.network.dto.order

import java.io.Serializable

/**
 * A chat message received for an order; requestId may be absent.
 */
data class TextMessageReceiveDto(
    val author: String,
    val type: Int,
    val msgId: Long,
    val payload: String,
    val requestId: Long? = null
) : Serializable
