package eu.velromex.library.repository.model.order

/**
 * The server's "msgToDevice" message, carried as a PendingMessage.
 */
class MessageToDevice : PendingMessage()
