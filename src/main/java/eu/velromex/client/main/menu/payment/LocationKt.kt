package eu.velromex.client.main.menu.payment

import android.location.Location

/**
 * A fix that can be sent to the server: real coordinates, not the 0,0 a provider reports before it
 * has a position.
 */
internal fun isUsableLocation(location: Location): Boolean =
    !(location.latitude == 0.0 && location.longitude == 0.0)
