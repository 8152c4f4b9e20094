package eu.velromex.library.system.logging.printer

import eu.velromex.library.system.logging.tree.BaseTree
import kotlinx.coroutines.CoroutineScope

/**
 * A destination for log lines. [getTree] gives the Timber tree that feeds it; [lifecycleScope] is
 * where the printer runs its background work.
 */
abstract class BasePrinter(protected val lifecycleScope: CoroutineScope) {

    abstract fun getTree(): BaseTree
}
