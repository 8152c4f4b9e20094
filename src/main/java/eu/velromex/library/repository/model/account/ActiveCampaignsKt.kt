/*
 * Converts campaign DTOs from the login package into repository models, mapping lists element by
 * element and keeping absent referral or discount parts as null. The JvmName annotation fixes the
 * Java class name of these top-level functions as ActiveCampaignsKt.
 */
@file:JvmName("ActiveCampaignsKt")

package eu.velromex.library.repository.model.account

import eu.velromex.library.network.dto.login.DiscountCampaignDto
import eu.velromex.library.network.dto.login.FetchActiveCampaignsResponseDto
import eu.velromex.library.network.dto.login.ReferralCampaignDto
import eu.velromex.library.repository.model.payment.CardType

/** Mapper functions */

fun ReferralCampaignDto.toReferralCampaign(): ReferralCampaign =
    ReferralCampaign(
        this.title, this.referrerMessage, this.refereeMessage,
        this.threshold, this.refCount, this.beginTs, this.endTs
    )

/**
 * Raw type and issuer strings become enums through DiscountType.from and CardType.fromCardIssuer;
 * the other fields copy across unchanged.
 */
fun DiscountCampaignDto.toDiscountCampaign (): DiscountCampaign =
    DiscountCampaign(
        amount = this.amount,
        type = DiscountType.from(this.type),
        cardType = CardType.fromCardIssuer(this.issuer),
        title = this.title,
        beginTs = this.beginTs,
        endTs = this.endTs
    )

/**
 * Keeps order and size; an empty list maps to an empty list.
 */
fun List<DiscountCampaignDto>.toDiscountCampaigns(): List<DiscountCampaign> =
    this.map { it.toDiscountCampaign() }

/**
 * A null referral or discount in the response stays null rather than becoming empty.
 */
fun FetchActiveCampaignsResponseDto.toActiveCampaigns() =
    ActiveCampaigns(
        referral = referral?.toReferralCampaign(),
        discount = discount?.toDiscountCampaigns()
    )
