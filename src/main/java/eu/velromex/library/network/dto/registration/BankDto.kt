/*
 * A bank's name and IBAN, Java-serializable like the other DTOs.
 */
package eu.velromex.library.network.dto.registration

import java.io.Serializable

data class BankDto(
    val name: String,
    val iban: String
) : Serializable
