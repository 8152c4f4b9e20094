/*
 * Request to delete a client account; smsCode is mutable and starts null, and os defaults to
 * Android.
 */
package eu.velromex.library.network.dto.account

import eu.velromex.library.network.dto.BaseRequestDto

data class DeleteClientRequestDto(
        val os: String = "Android",
        val userId: Long,
        val flavor: String,
        var smsCode: Int? = null,
        val reason: String? = null
): BaseRequestDto("deleteClient")
