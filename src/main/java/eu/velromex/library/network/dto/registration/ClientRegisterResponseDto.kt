package eu.velromex.library.network.dto.registration

import eu.velromex.library.network.dto.BaseResponseDto

/**
 * The registered client's identity; every field may be absent.
 */
data class ClientRegisterResponseDto(
    val userId: Long? = null,
    val firstName: String? = null,
    val lastName: String? = null,
    val email: String? = null,
    val phone: String? = null,
    val photoUrl: String? = null
) : BaseResponseDto()
