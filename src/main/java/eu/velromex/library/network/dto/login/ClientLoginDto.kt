/*
 * Holds the fields of a client login request; os defaults to "Android" and every other field
 * defaults to null.
 */
package eu.velromex.library.network.dto.login

import eu.velromex.library.network.dto.BaseRequestDto

/**
 * Always passes the fixed string "clientLogin" to BaseRequestDto, whatever the field values.
 */
data class ClientLoginDto(
    var flavor: String? = null,
    var appVersion: Int? = null,
    val userId: Long? = null,
    var os: String = "Android",
    var identifier: String? = null,
    var token: String? = null,
    val mobileService: String? = null,
    var lang: String? = null
) : BaseRequestDto("clientLogin")
