/*
 * Holds a referral campaign's messages, threshold, referral count and time window; userId defaults
 * to null.
 */
package eu.velromex.library.network.dto.login

import java.io.Serializable

data class ReferralCampaignDto(
    val title: String,
    val referrerMessage: String,
    val refereeMessage: String,
    val threshold: Int,
    val refCount: Int,
    val beginTs: Int,
    val endTs: Int,
    val userId: Long? = null
): Serializable
