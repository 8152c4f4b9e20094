/*
 * Sends a text payload for a user under "textMessage"; type and msgId default to zero when
 * omitted.
 */
package eu.velromex.library.network.dto.order

import eu.velromex.library.network.dto.BaseRequestDto

data class TextMessageSendDto(
        val payload: String,
        val userId: Long,
        val type: Int = 0,
        val msgId: Long = 0L
) : BaseRequestDto("textMessage")
