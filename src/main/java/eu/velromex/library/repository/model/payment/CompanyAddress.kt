/*
 * The company's postal address, whose fields default to empty strings rather than null, and which
 * is Serializable.
 */
package eu.velromex.library.repository.model.payment

import java.io.Serializable

data class CompanyAddress(val street: String = "",
                          val city: String = "",
                          val state: String = "",
                          val details: String = ""): Serializable
