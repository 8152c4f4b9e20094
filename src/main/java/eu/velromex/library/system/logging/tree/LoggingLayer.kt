/*
 * Describes logging layers as a sealed hierarchy, where each layer ties a package path to a log
 * level and an integer strategy. There are two plain layers: All takes the empty root path and
 * Other takes any caller-given path. Three nested sealed groups each have their own companion root
 * and a default level of Log.DEBUG. Their subclasses build the path as that root, or the root plus
 * a fixed suffix. Layers are identified by path alone, so sets of layers hold at most one entry
 * per path.
 */
package eu.velromex.library.system.logging.tree

import android.util.Log

/**
 * logLevel is a var, so the owner of a layer can change its level after it is built. Since hashing
 * ignores it, such a change does not move the layer inside a hash set.
 */
sealed class LoggingLayer(
    val packageName: String,
    var logLevel: Int,
    val logStrategy: Int
) {

    companion object {
        const val rootPackage = ""
        /**
         * Log.DEBUG is 3 in android.util.Log, so the default passes DEBUG and above by the usual
         * Android ordering.
         */
        const val defaultLoggingLevel = Log.DEBUG
        /**
         * The binary literal is plain 0, with no strategy bits set.
         */
        const val defaultLoggingStrategy = 0b0000_0000
    }

    class All(logLevel: Int = defaultLoggingLevel, logStrategy: Int = defaultLoggingStrategy) : LoggingLayer(
        packageName = rootPackage,
        logLevel = logLevel,
        logStrategy = logStrategy
    )

    /**
     * Takes a full path such as a qualified class name; RemotePrinter passes the TcpService class
     * name this way.
     */
    class Other(fullPath: String, logLevel: Int = defaultLoggingLevel, logStrategy: Int = defaultLoggingStrategy) : LoggingLayer(
        packageName = fullPath,
        logLevel = logLevel,
        logStrategy = logStrategy
    )

    /**
     * Equality, like hashCode, uses only packageName, so logLevel and logStrategy are
     * ignored. Other("eu.velromex.library") equals AndroidLibrary.All(). A Set keeps one layer per
     * path, the first one added.
     */
    override fun equals(other: Any?): Boolean {
        /**
         * A non-LoggingLayer argument goes to Any.equals, which compares identity and so gives
         * false here.
         */
        return if (other !is LoggingLayer)
            return super.equals(other)
        else {
            packageName == other.packageName
        }
    }

    override fun hashCode(): Int {
        return packageName.hashCode()
    }

    /**
     * The packageName arguments in the subclasses below resolve rootPackage to this group's
     * companion, not to the outer empty one.
     */
    sealed class AndroidLibrary(
        packageName: String = rootPackage,
        logLevel: Int,
        logStrategy: Int
    ) : LoggingLayer(packageName, logLevel, logStrategy) {

        companion object {
            /**
             * Shadows the outer rootPackage for the classes nested here, so their paths start with
             * "eu.velromex.library".
             */
            const val rootPackage = "eu.velromex.library"
            /**
             * It is the same value as the outer default, so every AndroidLibrary layer starts at
             * Log.DEBUG unless the caller passes a level.
             */
            const val groupDefaultLogLevel = defaultLoggingLevel
        }

        class All(logLevel: Int = groupDefaultLogLevel, logStrategy: Int = defaultLoggingStrategy) : AndroidLibrary(
            packageName = rootPackage,
            logLevel = logLevel,
            logStrategy = logStrategy
        )

        /**
         * Resolves to "eu.velromex.library.storage".
         */
        class Storage(logLevel: Int = groupDefaultLogLevel, logStrategy: Int = defaultLoggingStrategy) : AndroidLibrary(
            packageName = "$rootPackage.storage",
            logLevel = logLevel,
            logStrategy = logStrategy
        )

        /**
         * Its path is the group root plus ".network", with the same defaults as its siblings.
         */
        class Network(logLevel: Int = groupDefaultLogLevel, logStrategy: Int = defaultLoggingStrategy) : AndroidLibrary(
            packageName = "$rootPackage.network",
            logLevel = logLevel,
            logStrategy = logStrategy
        )

        class Repository(logLevel: Int = groupDefaultLogLevel, logStrategy: Int = defaultLoggingStrategy) : AndroidLibrary(
            packageName = "$rootPackage.repository",
            logLevel = logLevel,
            logStrategy = logStrategy
        )

        class UseCase(logLevel: Int = groupDefaultLogLevel, logStrategy: Int = defaultLoggingStrategy) : AndroidLibrary(
            packageName = "$rootPackage.usecase",
            logLevel = logLevel,
            logStrategy = logStrategy
        )
    }

    /**
     * Has the same shape as AndroidLibrary, but without a default packageName, so each subclass
     * must supply its path.
     */
    sealed class EquinoxVelroMexApp(
        packageName: String,
        logLevel: Int,
        logStrategy: Int
    ) : LoggingLayer(
        packageName = packageName,
        logLevel = logLevel,
        logStrategy = logStrategy
    ) {

        companion object {
            const val groupDefaultLevel = defaultLoggingLevel
            /**
             * Nested classes here resolve rootPackage to this value, e.g. UiComponent becomes
             * "com.romlogic.velromex.ui".
             */
            const val rootPackage = "com.romlogic.velromex"
        }

        class All(logLevel: Int = groupDefaultLevel, logStrategy: Int = defaultLoggingStrategy) : EquinoxVelroMexApp(
            packageName = rootPackage,
            logLevel = logLevel,
            logStrategy = logStrategy
        )

        class UiComponent(logLevel: Int = groupDefaultLevel, logStrategy: Int = defaultLoggingStrategy) : EquinoxVelroMexApp(
            packageName = "$rootPackage.ui",
            logLevel = logLevel,
            logStrategy = logStrategy
        )

        class View(logLevel: Int = groupDefaultLevel, logStrategy: Int = defaultLoggingStrategy) : EquinoxVelroMexApp(
            packageName = "$rootPackage.view",
            logLevel = logLevel,
            logStrategy = logStrategy
        )
    }

    /**
     * Its companion gives a different root from the other groups, and its subclasses use
     * class-name suffixes rather than package names.
     */
    sealed class EquinoxTaximeter(
        packageName: String,
        logLevel: Int,
        logStrategy: Int
    ) : LoggingLayer(
        packageName = packageName,
        logLevel = logLevel,
        logStrategy = logStrategy
    ) {

        companion object {
            const val groupDefaultLevel = defaultLoggingLevel
            const val rootPackage = "com.romlogic.taximeter"
        }

        class All(logLevel: Int = groupDefaultLevel, logStrategy: Int = defaultLoggingStrategy) : EquinoxTaximeter(
            packageName = rootPackage,
            logLevel = logLevel,
            logStrategy = logStrategy
        )

        /**
         * Its path is the group root plus ".MainActivity", so an Other layer built with that exact
         * string would count as equal to it.
         */
        class MainActivity(logLevel: Int = groupDefaultLevel, logStrategy: Int = defaultLoggingStrategy) : EquinoxTaximeter(
            packageName = "$rootPackage.MainActivity",
            logLevel = logLevel,
            logStrategy = logStrategy
        )

        class MainActivityViewModel(logLevel: Int = groupDefaultLevel, logStrategy: Int = defaultLoggingStrategy) : EquinoxTaximeter(
            packageName = "$rootPackage.MainActivityViewModel",
            logLevel = logLevel,
            logStrategy = logStrategy
        )

    }

}
