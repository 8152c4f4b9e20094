package eu.velromex.library.repository.model.history

import eu.velromex.library.network.dto.history.TotalizerDto
import java.io.Serializable

/**
 * The driver's income, expenses and balance over a period; a missing sum counts as 0.
 */
data class BalanceTotalizer(
    val income: Double,
    val expenses: Double,
    val balance: Double
) : Serializable

fun TotalizerDto.toBalanceTotalizer(): BalanceTotalizer = BalanceTotalizer(
    income = income ?: 0.0,
    expenses = expenses ?: 0.0,
    balance = balance ?: 0.0
)
