/*
 * Reply to the SMS code request, in which every field is nullable and defaults to null, so it can
 * be built with none set.
 */
package eu.velromex.library.network.dto.registration

import eu.velromex.library.network.dto.BaseResponseDto

data class ClientSmsResponseDto(
    val code: Int? = null,
    val pubKey: String? = null,
    val userId: Long? = null
) : BaseResponseDto()
