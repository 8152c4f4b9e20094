/*
 * Dispatcher login request with email and password, passing "dispatcherLogin" to BaseRequestDto.
 */
package eu.velromex.library.network.dto.login

import eu.velromex.library.network.dto.BaseRequestDto

/**
 * If omitted, os, extension and msgId default to "Android", "999" and 0.
 */
data class DispatcherLoginDto
(
        val email: String? = null,
        val pwd: String? = null,
        val os: String? = "Android",
        val extension: String? = "999",
        val msgId: Int? = 0

)
    : BaseRequestDto("dispatcherLogin")
