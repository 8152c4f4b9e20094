/*
 * Lets a host handle a request to change the payment method.
 */
package eu.velromex.client.main

interface PaymentCallbacks {
    fun onChangePaymentClick()
}
