/*
 * Request labelled "positionUpdate" that bundles one Coordinates value with a list of
 * CellInformation entries.
 */
package eu.velromex.library.network.dto.advertise

import eu.velromex.library.network.dto.BaseRequestDto
import eu.velromex.library.system.telephony.CellInformation
import eu.velromex.library.system.telephony.Coordinates

/**
 * Both properties are var, so a holder can swap the coordinates or the cell list after
 * construction, and equals/hashCode then change with them.
 */
data class PositionUpdateDto(
    var coordinates: Coordinates,
    var cellInfo: List<CellInformation>
) : BaseRequestDto("positionUpdate")
