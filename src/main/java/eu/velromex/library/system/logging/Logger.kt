package eu.velromex.library.system.logging

import android.util.Log
import eu.velromex.library.di.VelroMexLibrary
import eu.velromex.library.system.logging.printer.BasePrinter
import eu.velromex.library.system.logging.printer.RemotePrinter
import kotlin.reflect.KClass
import timber.log.Timber

/**
 * The library's log entry point. Each line is tagged with the qualified name of the class that
 * logged it and handed to Timber, whose trees send it on: to logcat, and, when the library is set
 * up with file logging, to the [RemotePrinter] whose file LoggingManager uploads. The printers are
 * made on the first line logged after the library is set up.
 */
object Logger {

    private val printers: MutableList<BasePrinter> = mutableListOf()

    @Volatile
    private var printersReady = false

    fun v(message: String) = log(Log.VERBOSE, message, null)

    fun d(message: String) = log(Log.DEBUG, message, null)

    fun i(message: String) = log(Log.INFO, message, null)

    fun w(message: String) = log(Log.WARN, message, null)

    fun e(message: String) = log(Log.ERROR, message, null)

    fun e(t: Throwable) = log(Log.ERROR, null, t)

    fun e(t: Throwable, message: String) = log(Log.ERROR, message, t)

    /**
     * The printer of the given type, or null when there is none.
     */
    fun getPrinter(type: KClass<*>): BasePrinter? {
        setupPrinters()
        return synchronized(printers) { printers.firstOrNull { type.isInstance(it) } }
    }

    private fun log(priority: Int, message: String?, t: Throwable?) {
        setupPrinters()
        Timber.tag(callerClassName()).log(priority, t, message)
    }

    /**
     * Plants a logcat tree once, and the file printer once the library config asks for it.
     */
    private fun setupPrinters() {
        if (printersReady) return
        synchronized(printers) {
            if (printersReady) return
            if (Timber.forest().none { it is Timber.DebugTree }) {
                Timber.plant(Timber.DebugTree())
            }
            val config = runCatching { VelroMexLibrary.config }.getOrNull() ?: return
            if (config.useFileLogging) {
                val printer = RemotePrinter(config.applicationScope)
                printers.add(printer)
                Timber.plant(printer.getTree())
            }
            printersReady = true
        }
    }

    /**
     * The class that called into Logger, without the suffix of a nested or anonymous class.
     */
    private fun callerClassName(): String =
        Throwable().stackTrace
            .firstOrNull { it.className != Logger::class.java.name }
            ?.className
            ?.substringBefore('$')
            ?: Logger::class.java.name
}
