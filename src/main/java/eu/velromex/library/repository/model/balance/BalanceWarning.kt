/*
 * A pending message that carries a balance warning, with an optional current amount, the remaining
 * cash trips, and a severity that defaults to WARNING.
 */
package eu.velromex.library.repository.model.balance

import eu.velromex.library.repository.model.order.PendingMessage

data class BalanceWarning(
        var currentAmount: Float? = null,
        var remainingCashTrips: Int,
        var warningLevel: BalanceWarningLevel = BalanceWarningLevel.WARNING) : PendingMessage()
