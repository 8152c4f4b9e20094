/*
 * Immutable request labelled "pageReloaded" that holds six Int values: an old and a new ad id,
 * each with a start and an end value.
 */
package eu.velromex.library.network.dto.advertise

import eu.velromex.library.network.dto.BaseRequestDto

data class PageReloadedDto(
    val oldAdId: Int,
    val oldStartTs: Int,
    val oldEndTs: Int,
    val newAdId: Int,
    val newStartTs: Int,
    val newEndTs: Int
) : BaseRequestDto("pageReloaded")
