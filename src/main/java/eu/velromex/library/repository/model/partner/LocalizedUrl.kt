package eu.velromex.library.repository.model.partner

import java.io.Serializable

/**
 * A partner page address in English and in Romanian.
 */
data class LocalizedUrl(
    val en: String,
    val ro: String
) : Serializable
