/*
 * Converts order-status network DTOs into repository models and builds a canceled-order record
 * from a status response. toOrderStatusResponse converts each nested DTO with the bid, driver and
 * coordinate mappers, only when it is non-null.
 */
package eu.velromex.library.repository.model.order

import eu.velromex.library.network.dto.keepalive.CoordinateDto
import eu.velromex.library.network.dto.keepalive.DriverBidDto
import eu.velromex.library.network.dto.keepalive.FetchOrderStatusResponseDto

/**
 * cancelByDriver is checked before the NoReason default, so a null reason gives false; requestId
 * defaults to 0 and vehicle is null when there are no bids.
 */
fun OrderStatusResponse.toCanceledOrder() = CanceledOrder(
    requestId = requestId ?: 0L,
    cancelByDriver = (cancelReason == OrderRequestCanceledReason.CanceledByDriver),
    cancelReason = (cancelReason ?: OrderRequestCanceledReason.NoReason),
    vehicle = driverBids?.firstOrNull()?.driver?.vehicle
)

fun FetchOrderStatusResponseDto.toOrderStatusResponse() = OrderStatusResponse(
    orderState = OrderState.from(orderState),
    amount = amount,
    cancelReason = OrderRequestCanceledReason.from(cancelReason),
    driversCount = driversCount,
    driverBids = driverBids?.toDriverBidList(),
    driverPosition = driverPosition?.toDriverPosition(),
    buzz = buzz,
    textMessage = textMessage?.toTextMessage(),
    acceptTimeout = acceptTimeout
)

fun DriverBidDto.toDriverBid() = DriverBid(
    pickupTime = pickupTime,
    costEstimate = costEstimate,
    discountEstimate = discountEstimate,
    driver = driver.toOrderDriver()
)

/**
 * Builds a new list in the same order as the DTOs.
 */
fun ArrayList<DriverBidDto>.toDriverBidList() : ArrayList<DriverBid> = ArrayList(this.map { it.toDriverBid() })

internal fun Coordinate.toCoordinateDto() = CoordinateDto(lat, long)

internal fun CoordinateDto.toDriverPosition() = Coordinate(lat, long)
