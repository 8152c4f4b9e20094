package eu.velromex.library.storage.dao

import java.io.Serializable

/**
 * The welcome banner page address in each app language.
 */
data class WelcomeBannerDao(
        val ro: String? = null,
        val en: String? = null
) : Serializable
