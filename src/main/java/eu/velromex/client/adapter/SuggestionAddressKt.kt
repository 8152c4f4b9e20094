/*
 * Builds an order Address from the display name and optional city. If that form fails
 * isValidAddress, the street number is inserted instead. A missing location gives coordinates of
 * 0.0.
 */
@file:JvmName("SuggestionAddressKt")

package eu.velromex.client.adapter

import eu.velromex.client.utils.isValidAddress
import eu.velromex.library.repository.model.order.Address

fun SuggestionAddress.toAddress(streetNumber: String): Address {
    var address = Address(
            "${this.mainDisplayName}${this.city?.let { ", $it" } ?: ""}",
            this.establishment ?: "",
            this.location?.latitude ?: 0.0,
            this.location?.longitude ?: 0.0
    )

    // For example, "Oak Road", streetNumber "12" and city "Lyon" give "Oak Road 12, Lyon".
    if(!address.isValidAddress()) {
        address.address = "${this.mainDisplayName} ${streetNumber}${this.city?.let { ", $it" } ?: ""}"
    }

    return address
}
