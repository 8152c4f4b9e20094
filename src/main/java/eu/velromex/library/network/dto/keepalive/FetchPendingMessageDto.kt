/*
 * Request for the messages waiting for one user; its API name is passed to BaseRequestDto.
 */
package eu.velromex.library.network.dto.keepalive

import eu.velromex.library.network.dto.BaseRequestDto

data class FetchPendingMessageDto(
    val userId: Long
): BaseRequestDto(apiName) {
    companion object {
        private const val apiName:String = "fetchPendingMessage"
    }
}
