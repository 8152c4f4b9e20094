/*
 * Response payload that adds a list of TransactionDto entries to BaseResponseDto.
 */
package eu.velromex.library.network.dto.history

import eu.velromex.library.network.dto.BaseResponseDto

data class TransactionsResponseDto(val transactions: List<TransactionDto>) : BaseResponseDto()
