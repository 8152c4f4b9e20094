package eu.velromex.library.network.dto.keepalive

import android.location.Location

import eu.velromex.library.network.dto.BaseRequestDto
import eu.velromex.library.system.telephony.CellInformation

/**
 * Sent as the "uploadSensorData" request. Every field defaults to null (provider to ""), and Gson
 * leaves nulls out, so a driver upload carries driverId and a client upload userId. cellInfo and
 * userId are var, filled in after construction.
 */
data class SensorDataDto(
    val gPs: ArrayList<GpsDto>? = null,
    val speed: ArrayList<SpeedDto>? = null,
    val accelerometerAccuracy: Float? = null,
    val speedAccuracy: Float? = null,
    val bearing: Float? = null,
    val driverId: Long? = null,
    val mocked: Boolean? = null,
    val untrustedGpsData: Boolean? = null,
    val provider: String = "",
    val eta: Double? = null,
    val gpsStateChanged: Boolean? = null,
    var cellInfo: List<CellInformation>? = null,
    var userId: Long? = null
) : BaseRequestDto("uploadSensorData")

/**
 * Builds a Location from the last fix that has both coordinates, with the last speed turned back
 * from km/h to m/s, the bearing and the accuracy. With no such fix the Location's provider is
 * "empty", which callers drop.
 */
fun SensorDataDto.toNearestLocation(provider: String): Location {
    val gps = gPs?.lastOrNull { it.lat != null && it.lon != null }
        ?: return Location("empty")

    return Location(provider).apply {
        latitude = gps.lat!!
        longitude = gps.lon!!
        this@toNearestLocation.speed?.lastOrNull()?.speed?.let { speed = it / 3.6F }
        this@toNearestLocation.bearing?.let { bearing = it }
        accelerometerAccuracy?.let { accuracy = it }
        gps.ts?.let { time = it * 1000 }
    }
}
