/*
 * Serializable pair of optional time and distance tariffs, null by default.
 */
package eu.velromex.library.storage.dao

import java.io.Serializable

data class TariffDao(
        val timeTariff: Double? = null,
        val distTariff: Double? = null
) : Serializable
