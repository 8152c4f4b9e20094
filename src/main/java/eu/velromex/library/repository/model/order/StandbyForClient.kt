package eu.velromex.library.repository.model.order

/**
 * The server's "standbyForClient" message, carried as a PendingMessage.
 */
class StandbyForClient : PendingMessage()
