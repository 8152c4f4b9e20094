/*
 * Models balance movements and maps the server's transaction list to them, one model per entry in
 * the same order.
 */
package eu.velromex.library.repository.model.history

import eu.velromex.library.network.dto.history.TransactionsResponseDto
import java.io.Serializable

/**
 * One movement on the driver's balance; the server's description names its type.
 */
data class BalanceTransaction(
    val id: Long,
    val type: BalanceTransactionsType,
    val amount: Double,
    val status: String? = null,
    val ts: Long
) : Serializable

/**
 * The type comes from BalanceTransactionsType.from applied to the description text, and the other
 * fields are copied unchanged.
 */
fun TransactionsResponseDto.toBalanceTransactions(): List<BalanceTransaction> = transactions.map {
    BalanceTransaction(
        id = it.id,
        type = BalanceTransactionsType.from(it.description),
        amount = it.amount,
        status = it.status,
        ts = it.ts
    )
}
