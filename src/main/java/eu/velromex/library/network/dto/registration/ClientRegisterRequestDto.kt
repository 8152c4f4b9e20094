/*
 * Request body for client registration, built around the SMS code and user id, which hands
 * BaseRequestDto the name "clientRegister"; its fields are mutable and os defaults to "Android".
 */
package eu.velromex.library.network.dto.registration

import eu.velromex.library.network.dto.BaseRequestDto

data class ClientRegisterRequestDto(
    var smsCode: Int,
    var phone: String,
    var userId: Long,
    var flavor: String,
    var os: String = "Android"
 ) : BaseRequestDto("clientRegister")
