/*
 * Holds four observable flags for the driver's online status. Each flag is a new ObservableBoolean
 * that starts false, so bound views update when one is set.
 */
package eu.velromex.library.repository.model.account

import androidx.databinding.ObservableBoolean

data class DriverOnlineState(
    val hired: ObservableBoolean = ObservableBoolean(false),
    val waitingForServerSync: ObservableBoolean = ObservableBoolean(false),
    val waitingForRequestResponse: ObservableBoolean = ObservableBoolean(false),
    val enabled: ObservableBoolean = ObservableBoolean(false),
)
