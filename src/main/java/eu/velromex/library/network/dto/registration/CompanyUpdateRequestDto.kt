/*
 * Pairs a user id with company data.
 */
package eu.velromex.library.network.dto.registration

import eu.velromex.library.network.dto.BaseRequestDto

/**
 * Passes "profileUpdate" to BaseRequestDto.
 */
data class CompanyUpdateRequestDto(
    val userId: Long,
    val company: CompanyDto
) : BaseRequestDto("profileUpdate")
