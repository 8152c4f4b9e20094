package eu.velromex.library.network.dto.login

import java.io.Serializable

/**
 * One commission step of a flexi driver; both values may be absent.
 */
data class FlexiCommissionDto(
    val threshold: Double? = null,
    val commission: Double? = null
) : Serializable
