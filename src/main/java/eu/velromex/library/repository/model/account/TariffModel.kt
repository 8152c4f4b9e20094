package eu.velromex.library.repository.model.account

import java.io.Serializable

/**
 * Price per minute and price per kilometre.
 */
data class TariffModel(
    val timeTariff: Double? = null,
    val distTariff: Double? = null
) : Serializable
