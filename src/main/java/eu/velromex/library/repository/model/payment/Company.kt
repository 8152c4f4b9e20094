/*
 * Company registration details where every field is nullable and defaults to null, so a partly
 * filled company can be held. It is Serializable, and the functions in CompanyKt convert it to and
 * from CompanyDto.
 */
package eu.velromex.library.repository.model.payment

import java.io.Serializable

data class Company(val name: String? = null,
                   val utr: String? = null,
                   val crn: String? = null,
                   val phone: String? = null,
                   val email: String? = null,
                   val bankName: String? = null,
                   val iban: String? = null,
                   val validated: Boolean? = null,
                   val vatEnabled: Boolean? = null,
                   val address: CompanyAddress? = null) : Serializable
