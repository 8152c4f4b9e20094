/*
 * Copies a received DTO into the model, passing fields by position in constructor order.
 */
@file:JvmName("TextMessageKt")

package eu.velromex.library.repository.model.order

import eu.velromex.library.network.dto.order.TextMessageReceiveDto

fun TextMessageReceiveDto.toTextMessage() = TextMessage(
    author, type, msgId, payload, requestId
)
