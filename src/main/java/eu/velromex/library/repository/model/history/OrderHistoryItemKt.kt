/*
 * Converts network history DTOs into repository models. Each item hands its fare, parties,
 * addresses and payment to their own toX converters. JvmName sets the class name that Java callers
 * see.
 */
@file:JvmName("OrderHistoryItemKt")

package eu.velromex.library.repository.model.history

import eu.velromex.library.network.dto.history.OrderFareDto
import eu.velromex.library.network.dto.history.OrderHistoryItemDto
import eu.velromex.library.repository.model.order.OrderState
import eu.velromex.library.repository.model.order.toAddress
import eu.velromex.library.repository.model.order.toClient
import eu.velromex.library.repository.model.order.toOrderDriver
import eu.velromex.library.repository.model.payment.PaymentType
import eu.velromex.library.repository.model.payment.toCard
import eu.velromex.library.repository.model.payment.toVoucher

fun OrderFareDto.toOrderFare(): OrderFare = OrderFare(estimate, computed, reported, discount, tips)

/**
 * Nullable nested DTOs become null fields. OrderState.from(state)!! throws NullPointerException
 * when the state is not recognized, so one such item also aborts the whole toOrderHistoryItems
 * list.
 */
fun OrderHistoryItemDto.toOrderHistoryItem(): OrderHistoryItem = OrderHistoryItem(
    id, client?.toClient(), driver?.toOrderDriver(), pickup?.toAddress(), destination?.toAddress(), OrderState.from(state)!!, rating,
    ts, fare?.toOrderFare(), PaymentType.fromString(paymentType), card?.toCard(), voucher?.toVoucher())

/**
 * Keeps the server's order.
 */
fun List<OrderHistoryItemDto>.toOrderHistoryItems(): List<OrderHistoryItem> = map { it.toOrderHistoryItem() }
