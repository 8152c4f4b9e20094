package eu.velromex.library.network.dto.history

import com.google.gson.annotations.SerializedName

import eu.velromex.library.network.dto.BaseRequestDto

/**
 * Pages through a driver's balance transactions. The indexes go out under the same keys as the
 * other history requests, startIdx and stopIdx.
 */
data class TransactionsRequestDto(
    val userId: Long,
    @SerializedName("startIdx") val startIndex: Int,
    @SerializedName("stopIdx") val stopIndex: Int,
    val filters: Map<String, List<Any>>? = null
) : BaseRequestDto("fetchBalanceTransactions")
