package eu.velromex.library.network.dto.history

import java.io.Serializable

/**
 * A partner campaign; type is the raw CampaignType value (e.g. "oil"), issuers the partners that
 * take part in it.
 */
data class PartnerCampaignDto(
    val id: Long,
    val type: String,
    val title: String,
    val issuers: List<String>? = null
) : Serializable
