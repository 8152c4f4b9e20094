/*
 * A serializable holder for an optional latitude and longitude, both null by default.
 */
package eu.velromex.library.system.telephony

import java.io.Serializable

data class Coordinates(
        var lat: Double? = null,
        var lon: Double? = null
) : Serializable
