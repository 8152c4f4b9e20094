/*
 * Order status reply that extends PendingMessage rather than BaseResponseDto; only orderState and
 * userId are required, and every other field defaults to null.
 */
package eu.velromex.library.network.dto.keepalive

import eu.velromex.library.network.dto.order.TextMessageReceiveDto
import eu.velromex.library.repository.model.order.PendingMessage

data class FetchOrderStatusResponseDto(
    val orderState: Int,
    val amount:Double?=null,
    val cancelReason:Int?=null,
    val driversCount: Int?=null,
    val driverBids: ArrayList<DriverBidDto>?=null,
    val driverPosition: CoordinateDto?=null,
    val buzz: Boolean?=null,
    val textMessage: TextMessageReceiveDto?=null,
    val userId: Long,
    val acceptTimeout: Int? = null
): PendingMessage()
