/*
 * Serializable value record of one oil card with its status and minimum top-up.
 */
package eu.velromex.library.repository.model.payment

import java.io.Serializable

data class OilCard(
    val id: Int,
    val issuer: String,
    val active: Boolean,
    val reason: String?,
    val status: OilCardStatus,
    val topUpMinVal: Float
) : Serializable
