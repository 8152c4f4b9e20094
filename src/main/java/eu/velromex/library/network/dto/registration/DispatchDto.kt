package eu.velromex.library.network.dto.registration

import java.io.Serializable

/**
 * A dispatch a driver can register with; type is the raw DispatchType value.
 */
data class DispatchDto(
    val name: String? = null,
    val type: String? = null
) : Serializable
