/*
 * Holds the ids returned after driver registration.
 */
package eu.velromex.library.network.dto.registration

import eu.velromex.library.network.dto.BaseResponseDto

/**
 * Every field is nullable and defaults to null.
 */
data class DriverRegisterResponseDto(
    val deviceId: Long? = null,
    val deviceSerial: Long? = null,
    val userId: Long? = null
) : BaseResponseDto()
