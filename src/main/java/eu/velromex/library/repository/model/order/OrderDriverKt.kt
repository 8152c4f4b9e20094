/*
 * Builds the repository OrderDriver from the network driver DTO. It copies the fields by position
 * and converts vehicle and position only when they are present.
 */
package eu.velromex.library.repository.model.order

import eu.velromex.library.network.dto.login.OrderDriverDto
import eu.velromex.library.repository.model.account.toVehicleModel

internal fun OrderDriverDto.toOrderDriver(): OrderDriver {
    // Arguments are positional, so their order must match the OrderDriver constructor.
    return OrderDriver(
            id,
            firstName,
            lastName,
            phone,
            rating,
            vehicle?.toVehicleModel(),
            timeTariff,
            distTariff,
            position?.toDriverPosition(),
            pickupTime
    )
}
