package eu.velromex.library.repository.model.logging

import eu.velromex.library.repository.model.order.PendingMessage

/**
 * The server's "driverUploadLog" request, carried as a PendingMessage.
 */
class LogsUpload : PendingMessage()
