/*
 * Holds company details as non-null fields.
 */
package eu.velromex.library.network.dto.registration

/**
 * Unlike CompanyDto, every field here is required.
 */
data class CompanyInfoDto(
    val name: String,
    val utr: String,
    val crn: String,
    val phone: String,
    val streetAndNumber: String,
    val city: String,
    val county: String,
    val addressDetails: String,
    val zip: String,
    val vatEnabled: Boolean
)
