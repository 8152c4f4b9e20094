/*
 * Driver login params response with a nullable signature and userId, the same types as
 * DriverLoginDto's fields.
 */
package eu.velromex.library.network.dto.login

import eu.velromex.library.network.dto.BaseResponseDto

data class FetchDriverLoginParamsResponseDto(
    val signature: String? = null,
    val userId: Long? = null
) :
    BaseResponseDto()
