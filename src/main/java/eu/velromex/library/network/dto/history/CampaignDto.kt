package eu.velromex.library.network.dto.history

import java.io.Serializable

/**
 * A campaign the driver is enrolled in; beginTs and endTs are epoch seconds.
 */
data class CampaignDto(
    val id: Long,
    val title: String,
    val description: String? = null,
    val beginTs: Long,
    val endTs: Long
) : Serializable
