package eu.velromex.library.repository.model.order

import java.io.Serializable

/**
 * Base of every message the server pushes or returns in a pending-messages poll. Gson fills action
 * (or, for reports, event) from the JSON; toPendingMessage picks the subtype from them.
 */
open class PendingMessage(
    val action: String? = null,
    val event: String? = null
) : Serializable

/**
 * Print events are the winner-driver reports.
 */
fun PendingMessage.isPrintEvent(): Boolean = this is WinnerDriver

fun PendingMessage.toWinnerDriver(): WinnerDriver = this as WinnerDriver
