package eu.velromex.library.repository.model.account

import eu.velromex.library.network.dto.history.PartnerCampaignDto
import java.io.Serializable

/**
 * A partner's campaign for drivers, such as an oil card, with the card issuers taking part.
 */
data class PartnerCampaign(
    val id: Long,
    val type: CampaignType,
    val title: String,
    val issuers: List<String>? = null
) : Serializable

/**
 * An unknown type string becomes CampaignType.Oil, the only kind there is.
 */
fun List<PartnerCampaignDto>.toOilCampaigns(): List<PartnerCampaign> = map {
    PartnerCampaign(
        id = it.id,
        type = CampaignType.from(it.type),
        title = it.title,
        issuers = it.issuers
    )
}
