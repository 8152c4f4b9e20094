/*
 * Request that passes "driverHired" to BaseRequestDto with a state string and the user id.
 */
package eu.velromex.library.network.dto.order

import eu.velromex.library.network.dto.BaseRequestDto

data class DriverHiredStateDto(
    val state: String,
    val userId: Long
) : BaseRequestDto("driverHired")
