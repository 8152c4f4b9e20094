/*
 * Pairs a coordinate fix with the list of cell readings taken with it; both fields are mutable.
 */
package eu.velromex.library.repository.model.advertise

import eu.velromex.library.system.telephony.CellInformation
import eu.velromex.library.system.telephony.Coordinates

data class PositionUpdate(
        var coordinates: Coordinates,
        var cellInfo: List<CellInformation>)
