/*
 * Carries driver registration data, passing "driverRegister" to BaseRequestDto.
 */
package eu.velromex.library.network.dto.registration

import eu.velromex.library.network.dto.BaseRequestDto

/**
 * All fields default to null; pubKey, userId, tariff and city are var, so they can be set after
 * construction.
 */
data class DriverRegisterRequestDto(
    val smsCode: Int? = null,
    var pubKey: String? = null,
    val user: UserDto? = null,
    val dispatch: String? = null,
    val vehicle: VehicleDto? = null,
    var userId: Long? = null,
    var tariff: String? = null,
    var city: String? = null
) : BaseRequestDto("driverRegister")
