package eu.velromex.library.repository.model.generic

import eu.velromex.library.repository.model.order.PendingMessage

/**
 * The server's "coreDisconnect" event, carried as a PendingMessage.
 */
class CoreDisconnect : PendingMessage()
