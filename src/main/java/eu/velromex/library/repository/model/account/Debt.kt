package eu.velromex.library.repository.model.account

import eu.velromex.library.network.dto.login.DebtDto
import java.io.Serializable

/**
 * An unpaid trip charge: the amount and the payment to retry.
 */
data class Debt(
    val value: Double,
    val paymentId: Long
) : Serializable

fun DebtDto.toDebt(): Debt = Debt(value = value, paymentId = paymentId)
