@file:JvmName("OilCardsKt")

package eu.velromex.library.repository.model.payment

import eu.velromex.library.network.dto.payment.FetchOilCardsResponseDto

/**
 * Every card gets the response's minimum top-up, which the server sends as text; text that is no
 * number counts as 0.
 */
fun FetchOilCardsResponseDto.toOilCards(): List<OilCard> {
    val topUpMinVal = topupMinVal.toFloatOrNull() ?: 0f
    return cards.map {
        OilCard(
            id = it.id,
            issuer = it.issuer,
            active = it.active,
            reason = it.reason,
            status = OilCardStatus.fromObject(it),
            topUpMinVal = topUpMinVal
        )
    }
}
