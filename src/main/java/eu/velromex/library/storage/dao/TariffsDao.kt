/*
 * Groups a day and a night TariffDao, either of which may be null.
 */
package eu.velromex.library.storage.dao

import java.io.Serializable

data class TariffsDao(
        val day: TariffDao? = null,
        val night: TariffDao? = null
) : Serializable
