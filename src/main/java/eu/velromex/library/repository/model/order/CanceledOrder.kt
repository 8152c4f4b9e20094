/*
 * Serializable record of a cancelled request that notes whether the driver cancelled it, with an
 * optional reason and vehicle.
 */
package eu.velromex.library.repository.model.order

import eu.velromex.library.repository.model.account.VehicleModel
import java.io.Serializable

data class CanceledOrder(
	val requestId: Long,
	val cancelByDriver: Boolean,
	val cancelReason: OrderRequestCanceledReason? = null,
	var vehicle: VehicleModel? = null
) : Serializable
