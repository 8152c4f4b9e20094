/*
 * Describes one trip for an "uploadTrip" request: ids, timestamps, pickup and destination
 * coordinates, duration, distance, amount and user.
 */
package eu.velromex.library.network.dto.order

import eu.velromex.library.network.dto.BaseRequestDto

data class UploadEquinoxTripDto(
        val localId: Int? = null,
        val sessionId: Int? = null,
        val requestId: Int? = null,
        val startTs: Int? = null,
        val stopTs: Int? = null,
        val pickupLat: Double? = null,
        val pickupLong: Double? = null,
        val destinationLat: Double? = null,
        val destinationLong: Double? = null,
        val duration: Int? = null,
        val distance: Int? = null,
        val amount: Float? = null,
        val refTime: Int? = null,
        val userId: Long? = null
) : BaseRequestDto("uploadTrip")
