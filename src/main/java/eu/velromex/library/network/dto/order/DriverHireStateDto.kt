/*
 * Request that passes "driverForHire" to BaseRequestDto, carrying only the user id.
 */
package eu.velromex.library.network.dto.order

import eu.velromex.library.network.dto.BaseRequestDto

data class DriverHireStateDto(
    val userId: Long
) : BaseRequestDto("driverForHire")
