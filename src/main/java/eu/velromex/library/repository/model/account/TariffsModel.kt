package eu.velromex.library.repository.model.account

import java.io.Serializable

/**
 * The driver's day and night tariffs; either may be missing.
 */
data class TariffsModel(
    val day: TariffModel? = null,
    val night: TariffModel? = null
) : Serializable
