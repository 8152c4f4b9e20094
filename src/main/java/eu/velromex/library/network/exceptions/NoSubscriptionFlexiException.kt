/*
 * Singleton for "no_subscription_flexi"; matching is exact, so plain "no_subscription" never
 * reaches it.
 */
package eu.velromex.library.network.exceptions

object NoSubscriptionFlexiException : GenericException()
