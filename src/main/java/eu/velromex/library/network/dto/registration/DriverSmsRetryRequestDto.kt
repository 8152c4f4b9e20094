/*
 * Same fields as the first SMS request, but hands BaseRequestDto the string
 * requestDriverSmsCodeRetry instead.
 */
package eu.velromex.library.network.dto.registration

import eu.velromex.library.network.dto.BaseRequestDto

data class DriverSmsRetryRequestDto(
    val phone: String,
    val eng: Boolean = true,
    var userId: Long? = null,
    var os: String = "Android"
) : BaseRequestDto("requestDriverSmsCodeRetry")
