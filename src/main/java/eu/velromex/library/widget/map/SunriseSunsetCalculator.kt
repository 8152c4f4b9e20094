package eu.velromex.library.widget.map

import eu.velromex.library.utils.ServerTime
import java.util.Calendar
import java.util.TimeZone
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.sin

/**
 * Where the sun stands, to choose a day or night map style.
 */
object SunriseSunsetCalculator {

    /**
     * The sun's height above the horizon, in degrees, at the given place and at [timeMillis]
     * (server time by default): above 0 it is day. Uses the usual approximations for the sun's
     * declination and the equation of time, good to a fraction of a degree.
     */
    fun calculateSunHeight(latitude: Double, longitude: Double, timeMillis: Long = ServerTime.currentTimeMillis()): Double {
        val utc = Calendar.getInstance(TimeZone.getTimeZone("UTC")).apply { timeInMillis = timeMillis }
        val dayOfYear = utc.get(Calendar.DAY_OF_YEAR)
        val hours = utc.get(Calendar.HOUR_OF_DAY) + utc.get(Calendar.MINUTE) / 60.0 + utc.get(Calendar.SECOND) / 3600.0

        // Fractional year, in radians.
        val gamma = 2 * Math.PI / 365.0 * (dayOfYear - 1 + (hours - 12) / 24)
        val declination = 0.006918 - 0.399912 * cos(gamma) + 0.070257 * sin(gamma) -
            0.006758 * cos(2 * gamma) + 0.000907 * sin(2 * gamma) -
            0.002697 * cos(3 * gamma) + 0.00148 * sin(3 * gamma)
        // Equation of time, in minutes.
        val equationOfTime = 229.18 * (0.000075 + 0.001868 * cos(gamma) - 0.032077 * sin(gamma) -
            0.014615 * cos(2 * gamma) - 0.040849 * sin(2 * gamma))

        val solarMinutes = hours * 60 + equationOfTime + 4 * longitude
        val hourAngle = Math.toRadians(solarMinutes / 4 - 180)
        val lat = Math.toRadians(latitude)

        val sinHeight = sin(lat) * sin(declination) + cos(lat) * cos(declination) * cos(hourAngle)
        return Math.toDegrees(asin(sinHeight.coerceIn(-1.0, 1.0)))
    }
}
