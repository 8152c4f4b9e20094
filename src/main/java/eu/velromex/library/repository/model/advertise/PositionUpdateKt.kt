/*
 * Turns a PositionUpdate into its network DTO, passing coordinates and cellInfo across unchanged.
 */
@file:JvmName("PositionUpdateKt")

package eu.velromex.library.repository.model.advertise

import eu.velromex.library.network.dto.advertise.PositionUpdateDto

fun PositionUpdate.toPositionUpdateDto(): PositionUpdateDto = PositionUpdateDto(
        coordinates = coordinates,
        cellInfo = cellInfo
)
