/*
 * Holds a mutable integer range value and an optional user id under action driverSetDistanceRange.
 */
package eu.velromex.library.network.dto.order

import eu.velromex.library.network.dto.BaseRequestDto

data class OrderSetDistanceRangeDto (
    var value: Int,
    val userId: Long? = null,
): BaseRequestDto(action = "driverSetDistanceRange")
