package eu.velromex.library.system.logging.tree

import timber.log.Timber

/**
 * A Timber tree that filters by [LoggingLayer]s. The tag of a line is the qualified name of the
 * class that logged it; the layer with the longest package path that contains that class decides
 * the lowest priority that passes. A line that no layer covers is dropped. Lines that pass go to
 * [onLogMessage].
 */
abstract class BaseTree : Timber.Tree() {

    private val layers: Set<LoggingLayer> by lazy { setupLayers() }

    abstract fun setupLayers(): Set<LoggingLayer>

    /**
     * Handles a line that passed the layers; answers whether the line was consumed.
     */
    abstract fun onLogMessage(priority: Int, tag: String?, message: String, t: Throwable?): Boolean

    /**
     * The most specific layer covering [tag], if any.
     */
    fun layerFor(tag: String?): LoggingLayer? {
        val path = tag.orEmpty()
        return layers
            .filter { layer ->
                layer.packageName.isEmpty() || path == layer.packageName || path.startsWith(layer.packageName + ".")
            }
            .maxByOrNull { it.packageName.length }
    }

    override fun isLoggable(tag: String?, priority: Int): Boolean {
        val layer = layerFor(tag) ?: return false
        return priority >= layer.logLevel
    }

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        onLogMessage(priority, tag, message, t)
    }
}
