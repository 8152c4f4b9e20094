package eu.velromex.library.repository.model.order

/**
 * The options chosen for an order. A list, so Gson reads the JSON array of option names into it.
 */
class OrderOptions : ArrayList<OrderOption>()
