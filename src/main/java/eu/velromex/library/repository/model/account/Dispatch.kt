package eu.velromex.library.repository.model.account

import java.io.Serializable

/**
 * A dispatch a driver can register with, and its kind.
 */
data class Dispatch(
    val name: String?,
    val type: DispatchType
) : Serializable
