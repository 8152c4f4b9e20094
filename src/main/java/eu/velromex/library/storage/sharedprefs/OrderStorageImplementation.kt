/*
 * Keeps one order as JSON under a single key; each save replaces the last one.
 */
package eu.velromex.library.storage.sharedprefs

import com.google.gson.Gson
import eu.velromex.library.storage.dao.OrderDao

class OrderStorageImplementation(private val sharedPrefsStorage: SharedPrefsStorage): OrderStorage {

    /**
     * Returns null when nothing is stored, because Gson turns a null string into null.
     */
    override fun readOrder(): OrderDao? {
        return Gson().fromJson(sharedPrefsStorage.getString(SharedPrefsKey.OrderElement.value), OrderDao::class.java)
    }

    override fun saveOrder(orderDao: OrderDao) {
        sharedPrefsStorage.putString(SharedPrefsKey.OrderElement.value, Gson().toJson(orderDao))
    }
}
