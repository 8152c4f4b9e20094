/*
 * Holds a meter trip whose fields are all nullable, and turns it into the upload DTO that reports
 * it to the server.
 */
package eu.velromex.library.repository.model.account

import eu.velromex.library.network.dto.order.UploadEquinoxTripDto
import java.io.Serializable

/**
 * A trip a pro driver made through the Equinox meter, to be reported to the server.
 */
data class EquinoxTripModel(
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
    val refTime: Int? = null
) : Serializable

/**
 * No field is checked or converted, so nulls pass through to the DTO as they are; driverId is the
 * only value not taken from the trip, so the caller decides which driver the trip is reported
 * under.
 */
fun EquinoxTripModel.toUploadEquinoxTripDto(driverId: Long): UploadEquinoxTripDto = UploadEquinoxTripDto(
    localId = localId,
    sessionId = sessionId,
    requestId = requestId,
    startTs = startTs,
    stopTs = stopTs,
    pickupLat = pickupLat,
    pickupLong = pickupLong,
    destinationLat = destinationLat,
    destinationLong = destinationLong,
    duration = duration,
    distance = distance,
    amount = amount,
    refTime = refTime,
    userId = driverId
)
