/*
 * Tests whether a possibly null Company lacks its identifying fields, and converts between Company
 * and CompanyDto. The conversion flattens the DTO's nested bank into bankName and iban, then
 * rebuilds it.
 */
@file:JvmName("CompanyKt")

package eu.velromex.library.repository.model.payment

import eu.velromex.library.network.dto.registration.BankDto
import eu.velromex.library.network.dto.registration.CompanyDto

/**
 * Returns true for null, or if any of name, utr or crn is null or blank; the other fields are not
 * checked.
 */
fun Company?.isNullOrEmpty(): Boolean {
    if (this == null) return true
    return (this.name.isNullOrBlank() || this.utr.isNullOrBlank() || this.crn.isNullOrBlank())
}

/**
 * A missing bank makes both bankName and iban null, and a missing address stays null.
 */
internal fun CompanyDto.toCompany() = Company(
        name = this.name,
        utr = this.utr,
        crn = this.crn,
        phone = this.phone,
        email = this.email,
        bankName = this.bank?.name,
        iban = this.bank?.iban,
        validated = this.validated,
        vatEnabled = this.vatEnabled,
        address = this.address?.toCompanyAddress()
)

/**
 * A bank is sent only when bankName and iban are both non-null.
 */
internal fun Company.toCompanyDto() = CompanyDto(
        name = this.name,
        utr = this.utr,
        crn = this.crn,
        phone = this.phone,
        email = this.email,
        bank = this.bankName?.let { bankName -> this.iban?.let { iban -> BankDto(bankName, iban) } },
        validated = this.validated,
        vatEnabled = this.vatEnabled,
        address = this.address?.toCompanyAddressDto()
)
