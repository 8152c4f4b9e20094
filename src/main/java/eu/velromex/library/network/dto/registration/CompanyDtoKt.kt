/*
 * Converts entered company details into a CompanyDto.
 */
@file:JvmName("CompanyDtoKt")

package eu.velromex.library.network.dto.registration

/**
 * validated is always false, and email and bank are null; county becomes state, addressDetails
 * becomes comment, and zip is not carried over.
 */
fun CompanyInfoDto.toCompanyDto() = CompanyDto(
    name = name,
    utr = utr,
    crn = crn,
    phone = phone,
    vatEnabled = vatEnabled,
    validated = false,
    email = null,
    address = CompanyAddressDto(
        street = streetAndNumber,
        city = city,
        state = county,
        comment = addressDetails
    ),
    bank = null
)
