package eu.velromex.library.repository.model.account

import eu.velromex.library.utils.ServerTime
import java.io.Serializable

/**
 * A referral campaign. The referrer message is what the user is shown, the referee message what the
 * user sends to the people invited. beginTs and endTs are in seconds.
 */
data class ReferralCampaign(
    val title: String,
    val referrerMessage: String,
    val refereeMessage: String,
    val threshold: Int,
    val refCount: Int,
    val beginTs: Int,
    val endTs: Int
) : Serializable {

    val message: String
        get() = referrerMessage

    val inviteMessage: String
        get() = refereeMessage
}

/**
 * A campaign is valid while the server time lies between its begin and end; a missing one never is.
 */
fun ReferralCampaign?.isValid(): Boolean {
    if (this == null) return false
    val now = ServerTime.currentTimeSeconds()
    return now in beginTs..endTs
}
