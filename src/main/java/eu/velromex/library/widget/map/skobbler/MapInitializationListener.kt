package eu.velromex.library.widget.map.skobbler

import com.skobbler.ngx.SKMapsInitializationListener

/**
 * MapInitializationListener - is used to notify the end of the MapView initializing process
 *
 * @constructor Create MapInitializationListener
 * @property unit - is used to notify the end of the MapView initializing process
 */
class MapInitializationListener(val unit: (Boolean) -> Unit) : SKMapsInitializationListener {

    override fun onLibraryInitialized(isSuccess: Boolean) {
        unit(isSuccess)
    }

    /**
     * An earlier initialization is reported the same way as a fresh successful one.
     */
    override fun onLibraryAlreadyInitialized() {
        unit(true)
    }
}
