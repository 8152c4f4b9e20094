/*
 * Signals an approval that is still pending; smsCode is mutable and defaults to 0.
 */
package eu.velromex.library.network.exceptions

data class PendingApprovalException(
    var smsCode: Int = 0
) : GenericException()
