/*
 * Serializable zone record with an id, a center coordinate, a radius and separate day and night
 * range values, all required.
 */
package eu.velromex.library.network.dto.login

import eu.velromex.library.network.dto.keepalive.CoordinateDto

import java.io.Serializable

data class HeatZoneDto(
        val id: Int,
        val center: CoordinateDto,
        val radius: Int,
        val dayRange: Int,
        val nightRange: Int
) : Serializable
