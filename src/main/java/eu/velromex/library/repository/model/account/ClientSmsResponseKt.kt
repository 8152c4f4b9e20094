/*
 * Maps the registration SMS response DTO to ClientSmsResponse, copying code, pubKey and userId
 * unchanged.
 */
@file:JvmName("ClientSmsResponseKt")

package eu.velromex.library.repository.model.account

import eu.velromex.library.network.dto.registration.ClientSmsResponseDto

fun ClientSmsResponseDto.toClientSmsResponse(): ClientSmsResponse = ClientSmsResponse(
    code = code,
    pubKey = pubKey,
    userId = userId
)
