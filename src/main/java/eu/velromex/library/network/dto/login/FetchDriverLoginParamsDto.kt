/*
 * Request for fetchDriverLoginParams whose fields all default to null.
 */
package eu.velromex.library.network.dto.login

import eu.velromex.library.network.dto.BaseRequestDto

/**
 * userId is the only var here, so it can be set after the object is built.
 */
data class FetchDriverLoginParamsDto(
    val phone: String? = null,
    val email: String? = null,
    val pwd: String? = null,
    var userId: Long? = null,
    val externalId: Long? = null
) :
    BaseRequestDto("fetchDriverLoginParams")
