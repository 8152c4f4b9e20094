/*
 * Request asking for an SMS code for a phone number, passing "requestSmsCode" to BaseRequestDto;
 * eng defaults to true, os to "Android", and deviceInfo may stay null.
 */
package eu.velromex.library.network.dto.registration

import eu.velromex.library.network.dto.BaseRequestDto

data class ClientSmsRequestDto(
    val phone: String,
    val eng: Boolean = true,
    var deviceInfo: String? = null,
    var os: String = "Android",
    var flavor: String
) : BaseRequestDto("requestSmsCode")
