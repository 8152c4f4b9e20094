/*
 * Address value that implements java.io.Serializable; every field has an empty-string default, so
 * CompanyAddressDto() can be built without arguments.
 */
package eu.velromex.library.network.dto.registration

import java.io.Serializable

data class CompanyAddressDto(
    val street: String = "",
    val city: String = "",
    val state: String = "",
    val comment: String = ""
) : Serializable
