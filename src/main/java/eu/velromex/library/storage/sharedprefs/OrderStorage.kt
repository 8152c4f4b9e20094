/*
 * Reads and saves a single OrderDao; reading may return null.
 */
package eu.velromex.library.storage.sharedprefs

import eu.velromex.library.storage.dao.OrderDao

interface OrderStorage {
    fun readOrder(): OrderDao?
    fun saveOrder(orderDao: OrderDao)
}
