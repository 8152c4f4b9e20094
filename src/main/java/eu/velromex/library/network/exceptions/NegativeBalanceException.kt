/*
 * Singleton for "negative_balance", separate from the "low_balance" error object.
 */
package eu.velromex.library.network.exceptions

object NegativeBalanceException : GenericException()
