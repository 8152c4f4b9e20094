/*
 * Stateless GenericException object; all throws share one instance.
 */
package eu.velromex.library.network.exceptions

object VoucherNotValidException: GenericException()
