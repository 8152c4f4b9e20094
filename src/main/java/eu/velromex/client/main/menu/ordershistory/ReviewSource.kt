package eu.velromex.client.main.menu.ordershistory

/**
 * Where the order details screen was opened from: the history list in the side menu, or the end
 * of a trip.
 */
enum class ReviewSource {
    SIDE_MENU,
    END_OF_TRIP
}
