/*
 * Holds a company's profile data as a java.io.Serializable value.
 */
package eu.velromex.library.network.dto.registration

import java.io.Serializable

/**
 * email, bank, validated and vatEnabled have no defaults, so every caller must pass them, even as
 * null.
 */
data class CompanyDto(
    val name: String? = null,
    val utr: String? = null,
    val crn: String? = null,
    val phone: String? = null,
    val email: String?,
    val bank: BankDto?,
    val validated: Boolean?,
    val vatEnabled: Boolean?,
    val address: CompanyAddressDto? = null
) : Serializable
