/*
 * Request body carrying an email and a password, both null by default, that passes the name
 * fetchKioskLoginParams to BaseRequestDto.
 */
package eu.velromex.library.network.dto.login

import eu.velromex.library.network.dto.BaseRequestDto

data class FetchKioskLoginParamsDto(
    val email: String? = null,
    val pwd: String? = null
) : BaseRequestDto("fetchKioskLoginParams")
