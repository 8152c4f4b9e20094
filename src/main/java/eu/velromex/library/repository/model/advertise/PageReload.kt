package eu.velromex.library.repository.model.advertise

import eu.velromex.library.repository.model.order.PendingMessage

/**
 * The server's "pageReload" message: which ad to show and the time window it covers.
 */
data class PageReload(
    val adId: Int,
    val startTs: Int,
    val endTs: Int
) : PendingMessage()
