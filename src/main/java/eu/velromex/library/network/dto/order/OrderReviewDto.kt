/*
 * Carries one request's rating, comment and integer tips from a user under action reviewOrder.
 */
package eu.velromex.library.network.dto.order

import eu.velromex.library.network.dto.BaseRequestDto

data class OrderReviewDto(
    val requestId: Long,
    val userId: Long,
    val rating: Int,
    val comment: String,
    val tips: Int
): BaseRequestDto(action = "reviewOrder")
