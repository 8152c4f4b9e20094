package eu.velromex.library.repository.model.generic

import eu.velromex.library.repository.model.order.PendingMessage

/**
 * The server's "switchProtocol" message, carried as a PendingMessage.
 */
class SwitchProtocol : PendingMessage()
