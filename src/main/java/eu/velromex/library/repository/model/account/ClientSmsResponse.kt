/*
 * Holds the answer to an SMS step, with every field optional and defaulting to null.
 */
package eu.velromex.library.repository.model.account

import java.io.Serializable

data class ClientSmsResponse(
    val code: Int? = null,
    val pubKey: String? = null,
    val userId: Long? = null,
) : Serializable
