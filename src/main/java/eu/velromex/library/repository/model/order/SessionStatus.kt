/*
 * Session status that arrives as a pending message. Gson reads the ban reason from either the
 * "reason" or the "banReason" JSON key.
 */
package eu.velromex.library.repository.model.order

import com.google.gson.annotations.SerializedName

data class SessionStatus(
    val sessionId: Int?,
    val params: SessionStatusParams?,
    val state: Int,
    val suspendedUntil: Int?,
    @SerializedName(value = "reason", alternate = ["banReason"])
    private val reason: String?,
    val isSessionFinished: Boolean?,
    val reservedByClient: Long?,
) : PendingMessage() {
    /**
     * Parsed again from the raw string on every read, including when the reason is null.
     */
    val banReason: BanReason
        get() = BanReason.fromString(reason)
}
