package eu.velromex.library.network.dto.history

import java.io.Serializable

/**
 * One balance transaction. description is the transaction type's name (BalanceTransactionsType),
 * status its raw state, ts epoch seconds.
 */
data class TransactionDto(
    val id: Long,
    val description: String,
    val amount: Double,
    val status: String? = null,
    val ts: Long
) : Serializable
