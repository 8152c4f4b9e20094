/*
 * Reply to the pending-message request, holding a message count and raw Gson JsonElement payloads;
 * every field is nullable and defaults to null.
 */
package eu.velromex.library.network.dto.keepalive

import com.google.gson.JsonElement
import eu.velromex.library.network.dto.BaseResponseDto

data class FetchPendingMessageResponseDto(
    val msgCount: Int?=null,
    val payload: Array<JsonElement>? = null,
    val userId: Long?=null
): BaseResponseDto()
