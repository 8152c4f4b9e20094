package eu.velromex.library.repository.model.order

/**
 * The server's "heatZoneStatus" message, carried as a PendingMessage.
 */
class HeatZoneStatus : PendingMessage()
