package eu.velromex.library.repository.model.generic

import eu.velromex.library.repository.model.order.PendingMessage

/**
 * The server's "fareLiveCalculation" message, carried as a PendingMessage.
 */
class FareLiveCalculation : PendingMessage()
