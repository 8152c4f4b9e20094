/*
 * Holds one payment card's data; Gson reads the JSON key PAN into pan and all other fields by
 * property name.
 */
package eu.velromex.library.network.dto.payment

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class CardDto(
    val alias: String,
    val cardIssuer: String,
    @SerializedName("PAN")
    val pan: String,
    val active: Boolean,
    val id: Long,
    val isBlocked: Boolean,
    val isExpired: Boolean
) : Serializable
