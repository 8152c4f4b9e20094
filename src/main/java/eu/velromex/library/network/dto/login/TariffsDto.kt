/*
 * Pairs an optional day and night tariff, both null unless set.
 */
package eu.velromex.library.network.dto.login

import java.io.Serializable

data class TariffsDto(
    var day: TariffDto? = null,
    var night: TariffDto? = null
) : Serializable
