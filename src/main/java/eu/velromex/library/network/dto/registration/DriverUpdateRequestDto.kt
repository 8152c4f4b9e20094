/*
 * Carries driver profile changes; only userId is required, and each other field defaults to null
 * when not given.
 */
package eu.velromex.library.network.dto.registration

import eu.velromex.library.network.dto.BaseRequestDto

data class DriverUpdateRequestDto(
    val firstName: String? = null,
    val lastName: String? = null,
    val email: String? = null,
    val phone: String? = null,
    val photoUrl: String? = null,
    val password: String? = null,
    val userId: Long
): BaseRequestDto("driverUpdate")
