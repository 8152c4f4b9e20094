/*
 * Serializable result of a canceled-orders fetch; count and the order list may be null, while
 * hasOngoingOrders is required.
 */
package eu.velromex.library.repository.model.order

import java.io.Serializable
import java.util.ArrayList

data class CanceledOrdersResponse(
    val count: Int? = null,
    val canceledOrders: ArrayList<CanceledOrder>? = null,
    val hasOngoingOrders: Boolean
): Serializable
