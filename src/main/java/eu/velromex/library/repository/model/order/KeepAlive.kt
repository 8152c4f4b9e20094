package eu.velromex.library.repository.model.order

/**
 * The server's "keepAlive" message: nothing to act on.
 */
object KeepAlive : PendingMessage()
