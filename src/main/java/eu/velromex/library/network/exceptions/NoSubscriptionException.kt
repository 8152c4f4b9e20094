/*
 * Singleton for "no_subscription", distinct from the "no_subscription_flexi" one.
 */
package eu.velromex.library.network.exceptions

object NoSubscriptionException : GenericException()
