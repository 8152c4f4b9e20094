package eu.velromex.library.network.dto.keepalive

import eu.velromex.library.network.dto.registration.VehicleDto

import java.io.Serializable

/**
 * An order canceled while the driver was away; cancelReason is the numeric
 * OrderRequestCanceledReason.
 */
data class CanceledOrderDto(
    val requestId: Long,
    val cancelByDriver: Boolean,
    val cancelReason: Int? = null,
    val vehicle: VehicleDto? = null
) : Serializable
