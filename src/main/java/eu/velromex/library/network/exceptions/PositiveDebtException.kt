/*
 * Signals an outstanding debt and carries a payment id and the amount.
 */
package eu.velromex.library.network.exceptions

data class PositiveDebtException(
    val paymentId: Long,
    val value: Double
) : GenericException()
