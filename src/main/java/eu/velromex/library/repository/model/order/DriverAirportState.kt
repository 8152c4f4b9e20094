/*
 * Holds four observable flags for data binding, all starting false; copy() keeps the same
 * ObservableBoolean instances, so a change made through one copy shows in the other.
 */
package eu.velromex.library.repository.model.order

import androidx.databinding.ObservableBoolean

data class DriverAirportState(
    val subscribed: ObservableBoolean = ObservableBoolean(false),
    val waitingForServerSync: ObservableBoolean = ObservableBoolean(false),
    val waitingForRequestResponse: ObservableBoolean = ObservableBoolean(false),
    val eligible: ObservableBoolean = ObservableBoolean(false),
)
