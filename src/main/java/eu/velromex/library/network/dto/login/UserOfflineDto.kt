/*
 * Request that passes "userOffline" to BaseRequestDto; all three fields are optional and default
 * to null.
 */
package eu.velromex.library.network.dto.login

import eu.velromex.library.network.dto.BaseRequestDto

data class UserOfflineDto(
    val userId: Long? = null,
    val clearTokenForIdentifier: String? = null,
    val reason: String? = null
) : BaseRequestDto("userOffline")
