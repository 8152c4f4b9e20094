/*
 * Request to update a client's profile, passing "clientUpdate" to BaseRequestDto; only photoUrl is
 * optional and defaults to null, so every other field must be given.
 */
package eu.velromex.library.network.dto.registration

import eu.velromex.library.network.dto.BaseRequestDto

data class ClientUpdateRequestDto(
    val firstName: String,
    val lastName: String,
    val phone: String,
    val email: String,
    val photoUrl: String? = null,
    val userId: Long
) : BaseRequestDto("clientUpdate")
