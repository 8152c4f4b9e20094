/*
 * Email and password request whose fields both default to null.
 */
package eu.velromex.library.network.dto.login

import eu.velromex.library.network.dto.BaseRequestDto

/**
 * Hands the name fetchClientLoginParams to BaseRequestDto.
 */
data class FetchHotelLoginParamsDto(
    val email: String? = null,
    val pwd: String? = null
) :
    BaseRequestDto("fetchClientLoginParams")
