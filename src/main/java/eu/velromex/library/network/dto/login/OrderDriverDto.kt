/*
 * Carries a driver's contact details, rating, vehicle, tariffs, position and pickup time in one
 * Java-serializable record.
 */
package eu.velromex.library.network.dto.login

import eu.velromex.library.network.dto.keepalive.CoordinateDto
import eu.velromex.library.network.dto.registration.VehicleDto
import java.io.Serializable

/**
 * Only id is non-null; all properties stay mutable.
 */
data class OrderDriverDto(
    var id: Long,
    var firstName: String?,
    var lastName: String?,
    var phone: String?,
    var rating: Float?,
    var vehicle: VehicleDto?,
    var timeTariff: Float?,
    var distTariff: Float?,
    var position: CoordinateDto?,
    var pickupTime: Int?
): Serializable
