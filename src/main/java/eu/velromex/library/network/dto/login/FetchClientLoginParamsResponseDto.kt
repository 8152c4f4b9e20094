/*
 * Client login params response whose signature and userId both default to null and which uses the
 * no-argument BaseResponseDto constructor.
 */
package eu.velromex.library.network.dto.login

import eu.velromex.library.network.dto.BaseResponseDto

data class FetchClientLoginParamsResponseDto(
    val signature: String? = null,
    val userId: Long? = null
) :
    BaseResponseDto()
