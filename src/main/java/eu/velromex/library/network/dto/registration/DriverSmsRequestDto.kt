/*
 * Holds a phone number for a driver SMS code request; eng defaults to true and os to Android.
 */
package eu.velromex.library.network.dto.registration

import eu.velromex.library.network.dto.BaseRequestDto

data class DriverSmsRequestDto(
    val phone: String,
    val eng: Boolean = true,
    var userId: Long? = null,
    var os: String = "Android"
) : BaseRequestDto("requestDriverSmsCode")
