/*
 * Holds one subscription entry with its payment method, due date and amount; the nullable fields
 * may be absent, and the class implements Serializable.
 */
package eu.velromex.library.network.dto.subscription

import java.io.Serializable

data class SubscriptionDto(val id: Long, val method: String, val dueDate: String, val amount: Double,
                           val ongoing: Boolean, val period: Int?, val purchaseDate: Long?, val startDate: Long?,
                           val endDate: Long?, val invoiceUrl: String?) : Serializable
