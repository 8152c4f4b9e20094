/*
 * Bundles nullable campaign and partner campaign lists as one Serializable value.
 */
package eu.velromex.library.repository.model.account

import java.io.Serializable

data class ActiveDriverCampaigns (
    val campaigns: List<Campaign>?,
    val partnerCampaigns: List<PartnerCampaign>?
): Serializable
