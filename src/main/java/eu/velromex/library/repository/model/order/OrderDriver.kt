/*
 * Holds the driver assigned to an order, including vehicle, tariffs, position and pickup time.
 */
package eu.velromex.library.repository.model.order

import eu.velromex.library.repository.model.account.VehicleModel

import java.io.Serializable

/**
 * No parameter has a default, so callers must pass every value. Only id is non-null, and all
 * fields are var.
 */
data class OrderDriver(
    var id: Long,
    var firstName: String?,
    var lastName: String?,
    var phone: String?,
    var rating: Float?,

    var vehicle: VehicleModel?,
    var timeTariff: Float?,
    var distTariff: Float?,

    var position: Coordinate?,
    var pickupTime: Int?
) : Serializable
