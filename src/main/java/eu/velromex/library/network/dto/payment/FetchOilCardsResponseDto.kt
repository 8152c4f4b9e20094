/*
 * Response with a count, the oil cards and topupMinVal, which is held as a String.
 */
package eu.velromex.library.network.dto.payment

import eu.velromex.library.network.dto.BaseResponseDto

data class FetchOilCardsResponseDto(    
    val count: Int,
    val cards: List<OilCardDto>,
    val topupMinVal: String
) : BaseResponseDto()
