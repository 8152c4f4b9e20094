package eu.velromex.library.network.dto.history

import java.io.Serializable

/**
 * A driver's balance totals for the asked period: money in, money out and the balance.
 */
data class TotalizerDto(
    val income: Double? = null,
    val expenses: Double? = null,
    val balance: Double? = null
) : Serializable
