/*
 * Request for an order's current status, identified by request id and user id.
 */
package eu.velromex.library.network.dto.keepalive

import eu.velromex.library.network.dto.BaseRequestDto

data class FetchOrderStatusDto(
    val requestId: Long,
    val userId: Long
): BaseRequestDto(apiName) {
    companion object {
        private const val apiName:String = "fetchOrderStatus"
    }
}
