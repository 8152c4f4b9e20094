/*
 * Maps CompanyAddressDto to CompanyAddress and back. Street, city and state copy straight across,
 * while the DTO's comment field becomes details and details becomes comment on the way back.
 */
@file:JvmName("CompanyAddressKt")

package eu.velromex.library.repository.model.payment

import eu.velromex.library.network.dto.registration.CompanyAddressDto

internal fun CompanyAddressDto.toCompanyAddress() = CompanyAddress(
        street = this.street,
        city = this.city,
        state = this.state,
        details = this.comment
)

internal fun CompanyAddress.toCompanyAddressDto() = CompanyAddressDto(
        street = this.street,
        city = this.city,
        state = this.state,
        comment = this.details
)
