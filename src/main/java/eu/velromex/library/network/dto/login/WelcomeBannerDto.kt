package eu.velromex.library.network.dto.login

import java.io.Serializable

/**
 * The welcome banner page address in each app language.
 */
data class WelcomeBannerDto(
    val ro: String? = null,
    val en: String? = null
) : Serializable
