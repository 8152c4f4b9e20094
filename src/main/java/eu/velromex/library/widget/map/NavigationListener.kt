package eu.velromex.library.widget.map

/**
 * Told about a navigation session: distance left (as the map SDK gives it) and time left in
 * seconds.
 */
interface NavigationListener {
    fun onNavigationStarted(distance: Number, time: Int)

    fun onNavigationUpdate(distance: Number, time: Int)

    fun onNavigationCompleted()

    fun onNavigationError(error: Throwable)
}
