/*
 * Singleton for "low_balance", distinct from the "negative_balance" singleton.
 */
package eu.velromex.library.network.exceptions

object LowBalanceException : GenericException()
