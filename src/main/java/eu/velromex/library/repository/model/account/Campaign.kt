package eu.velromex.library.repository.model.account

import eu.velromex.library.network.dto.history.CampaignDto
import java.io.Serializable

/**
 * A campaign offered to drivers; beginTs and endTs are in seconds.
 */
data class Campaign(
    val id: Long,
    val title: String,
    val description: String? = null,
    val beginTs: Long,
    val endTs: Long
) : Serializable

fun List<CampaignDto>.toCampaigns(): List<Campaign> = map {
    Campaign(
        id = it.id,
        title = it.title,
        description = it.description,
        beginTs = it.beginTs,
        endTs = it.endTs
    )
}
