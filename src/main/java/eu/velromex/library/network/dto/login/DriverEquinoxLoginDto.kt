/*
 * Driver login request naming the driver by name and numeric id, both optional.
 */
package eu.velromex.library.network.dto.login

import eu.velromex.library.network.dto.BaseRequestDto

data class DriverEquinoxLoginDto(
    val name: String? = null,
    val driverId: Int? = null,
) : BaseRequestDto(action = "driverLogin")
