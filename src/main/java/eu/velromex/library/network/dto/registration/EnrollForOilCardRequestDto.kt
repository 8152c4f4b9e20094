/*
 * Asks to enlist a user for an oil card, naming issuers and the company.
 */
package eu.velromex.library.network.dto.registration

import eu.velromex.library.network.dto.BaseRequestDto

data class EnrollForOilCardRequestDto(
    val userId: Long,
    val issuer: List<String>,
    val company: CompanyDto
): BaseRequestDto("enlistForOilCard")
