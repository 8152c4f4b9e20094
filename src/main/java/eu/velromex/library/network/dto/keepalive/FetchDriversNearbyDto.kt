/*
 * Request asking for drivers near a pickup point, with an optional destination, a payment method
 * and a user id.
 */
package eu.velromex.library.network.dto.keepalive

import eu.velromex.library.network.dto.BaseRequestDto
import eu.velromex.library.network.dto.order.AddressDto

data class FetchDriversNearbyDto(
    val pickup: AddressDto,
    val destination: AddressDto?,
    val paymentMethod: String,
    val userId: Long,
    val destinationTariffId: Int? = null
): BaseRequestDto(apiName) {
    companion object {
        /**
         * Passed to the BaseRequestDto constructor as this request's API name.
         */
        private const val apiName:String = "fetchDriversNearby"
    }
}
