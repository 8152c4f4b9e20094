package eu.velromex.library.network.dto.login

import java.io.Serializable

/**
 * type is the raw discount type ("COMMISSION", "FLATRATE"), issuer the card issuer it applies to;
 * beginTs and endTs are epoch seconds.
 */
data class DiscountCampaignDto(
    val amount: Float,
    val type: String,
    val issuer: String,
    val title: String,
    val beginTs: Long,
    val endTs: Long
) : Serializable
