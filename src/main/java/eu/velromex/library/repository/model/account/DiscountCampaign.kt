/*
 * Describes a discount of one type for one card type, with a title and begin and end timestamps.
 */
package eu.velromex.library.repository.model.account

import eu.velromex.library.repository.model.payment.CardType

import java.io.Serializable

data class DiscountCampaign(
    val amount: Float,
    val type: DiscountType,
    val cardType: CardType,
    val title: String,
    val beginTs: Long,
    val endTs: Long,
) : Serializable
