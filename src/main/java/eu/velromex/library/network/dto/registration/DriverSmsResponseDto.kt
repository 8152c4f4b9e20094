/*
 * Holds the reply to a driver SMS request; every field is nullable and defaults to null.
 */
package eu.velromex.library.network.dto.registration

import eu.velromex.library.network.dto.BaseResponseDto

data class DriverSmsResponseDto(
    val code: Int? = null,
    val cities: Map<String, List<DispatchDto>>? = null,
    val vehicles: Map<String, Map<String, List<Int>>>? = null,
    val pubKey: String? = null,
    val userId: Long? = null,
    var reason: String? = null
): BaseResponseDto()
