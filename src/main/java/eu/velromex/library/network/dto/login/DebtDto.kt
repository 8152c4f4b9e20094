package eu.velromex.library.network.dto.login

import java.io.Serializable

/**
 * An unpaid amount and the payment to retry for it, the same keys as the "debt" object of a
 * positive_debt error.
 */
data class DebtDto(
    val value: Double,
    val paymentId: Long
) : Serializable
