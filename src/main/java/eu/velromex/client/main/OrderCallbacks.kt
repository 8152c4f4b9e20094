/*
 * Lets a host react when the user cancels an order.
 */
package eu.velromex.client.main

interface OrderCallbacks {
    fun onOrderCancel()
}
