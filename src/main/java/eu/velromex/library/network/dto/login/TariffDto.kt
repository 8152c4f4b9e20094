/*
 * Holds optional time and distance tariffs; both default to null.
 */
package eu.velromex.library.network.dto.login

import java.io.Serializable

data class TariffDto(
    var timeTariff: Double? = null,
    var distTariff: Double? = null
): Serializable
