/*
 * Request whose userId defaults to null, so it can be built with no arguments.
 */
package eu.velromex.library.network.dto.payment

import eu.velromex.library.network.dto.BaseRequestDto

data class FetchOilCardsRequestDto(val userId:Long? = null): BaseRequestDto(action = "fetchOilCards")
