package eu.velromex.library.repository.model.order

/**
 * The "winnerDriverReport" event (recognised by event, not action), the print event of
 * listenForPrintEvents.
 */
class WinnerDriver : PendingMessage()
