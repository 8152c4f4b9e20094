/*
 * Device login reply carrying a password, a driver count and a nullable driver list.
 */
package eu.velromex.library.network.dto.login

import eu.velromex.library.network.dto.BaseResponseDto

data class DeviceLoginResponseDto(
    val pwd: String? = null,
    val driversCount: Int? = null,
    val drivers: List<DriverDto>? = null,
) : BaseResponseDto()
