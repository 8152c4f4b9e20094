/*
 * Singleton for the server's "account_banned" code, returned by
 * GenericException.parseErrorMessage.
 */
package eu.velromex.library.network.exceptions

object AccountBannedException : GenericException()
