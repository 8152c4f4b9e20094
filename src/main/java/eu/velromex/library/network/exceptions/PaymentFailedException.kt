/*
 * Signals a failed payment and carries the numeric error code.
 */
package eu.velromex.library.network.exceptions

data class PaymentFailedException(
    val errorCode: Int
): GenericException()
