package eu.velromex.library.repository.model.order

import eu.velromex.library.network.dto.keepalive.GpsDto
import eu.velromex.library.network.dto.keepalive.SensorDataDto
import eu.velromex.library.network.dto.keepalive.SpeedDto

/**
 * One location fix of the client's device: coordinates, speed in km/h, accuracy and bearing.
 */
data class SensorData(
    val lat: Double,
    val lon: Double,
    val mocked: Boolean = false,
    val speed: Float? = null,
    val accuracy: Float? = null,
    val bearing: Float? = null,
    val provider: String = ""
)

/**
 * The fix becomes the single GPS and speed entry of the DTO; userId is set by the caller.
 */
fun SensorData.toSensorDataDto(): SensorDataDto = SensorDataDto(
    gPs = arrayListOf(GpsDto(lat = lat, lon = lon, isMockLocation = mocked)),
    speed = speed?.let { arrayListOf(SpeedDto(it)) },
    accelerometerAccuracy = accuracy,
    bearing = bearing,
    mocked = mocked,
    provider = provider
)
