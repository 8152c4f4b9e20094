/*
 * Sets up process-wide services when the app process starts and builds the server settings for the
 * VelroMex library. onCreate stores the instance and chains a crash handler that logs to
 * Crashlytics. It then initializes the mobile-service SDK, Places and maps, routes RxJava errors
 * to Timber and registers a process lifecycle observer. Production builds use fixed PROD values
 * and set up the library at once. Other builds read shared preferences, which writeServerConfig
 * fills, with DEV values as fallbacks. initVelroMexLibrary turns these settings into a
 * VelroMexConfig and starts file logging only when setup succeeds.
 */
package eu.velromex.client

import androidx.lifecycle.ProcessLifecycleOwner
import androidx.multidex.MultiDexApplication
import androidx.preference.PreferenceManager
import com.google.android.libraries.places.api.Places
import eu.velromex.client.utils.BuildConfigHelper
import eu.velromex.client.utils.ResourceProvider
import eu.velromex.client.utils.UiUtils
import eu.velromex.client.utils.background.ApplicationLifecycleObserver
import eu.velromex.library.di.VelroMexConfig
import eu.velromex.library.di.VelroMexLibrary
import eu.velromex.library.system.cloudstorage.CloudStorageService
import eu.velromex.library.system.logging.LoggingManager
import eu.velromex.library.system.logging.logToCrashlytics
import eu.velromex.library.utils.hmswrappers.core.ChoiceSdk
import eu.velromex.library.utils.hmswrappers.core.MobileService
import eu.velromex.library.utils.hmswrappers.maps.common.MapsInitializer
import io.reactivex.plugins.RxJavaPlugins
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import timber.log.Timber

class ClientApplication : MultiDexApplication() {

    /**
     * Captured when the object is built, before onCreate installs its own handler, so the new
     * handler can forward to the earlier one.
     */
    private val defaultUncaughtHandler = Thread.getDefaultUncaughtExceptionHandler()
    /**
     * SupervisorJob keeps one failing child coroutine from cancelling the others; the same scope
     * is handed to the library and LoggingManager.
     */
    private val applicationScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    companion object {
        // Assigned first in onCreate; reading it earlier throws
        // UninitializedPropertyAccessException.
        lateinit var instance: ClientApplication
        lateinit var applicationLifecycleObserver: ApplicationLifecycleObserver
        var appIsPaused = false
        var foregroundServiceStarted = false
        lateinit var resourceProvider: ResourceProvider

        // DEV values serve only as fallbacks when a preference key is absent in non-production
        // builds.
        object DEV {
            const val SERVER_ADDRESS = "dev.server.example"
            const val MQTT_MODE = true
            const val TCP_PORT = 2230
            const val MQTT_PORT = 11883
            const val ENGINEERING_MODE = true
            const val PAYMENT_URL = "https://dev.payment.example:44334"
            const val FILE_LOGGING = true
        }

        object PROD {
            const val SERVER_ADDRESS = "prod.server.example"
            const val MQTT_MODE = true
            const val TCP_PORT = 2230
            const val MQTT_PORT = 11883
            const val ENGINEERING_MODE = false
            const val PAYMENT_URL = "https://prod.payment.example:44334"
            const val FILE_LOGGING = true
        }
    }

    override fun onCreate() {
        super.onCreate()
        instance = this

        Thread.setDefaultUncaughtExceptionHandler { t, e ->
            e.logToCrashlytics()
            // When no earlier handler existed, the exception is only logged.
            defaultUncaughtHandler?.uncaughtException(t, e)
        }

        ChoiceSdk.init(this, listOf(MobileService.GMS, MobileService.HMS))

        resourceProvider = ResourceProvider(this)
        Places.initialize(
            applicationContext,
            resourceProvider.getString(R.string.geocoding_key),
            Locale("ro_RO")
        )
        MapsInitializer.initialize(this, apiKey = resourceProvider.getString(R.string.huawei_maps_key))

        // Without a handler, RxJava passes errors it cannot deliver to the thread's uncaught
        // handler; here they are only logged.
        RxJavaPlugins.setErrorHandler {
            Timber.e(it, "Exception: RX global error handler")
        }

        applicationLifecycleObserver = ApplicationLifecycleObserver()
        ProcessLifecycleOwner.get().lifecycle.addObserver(applicationLifecycleObserver)

        // Outside production the library is set up later, once the server config is known
        if (BuildConfigHelper.isProduction())
            initVelroMexLibrary()
    }

    override fun onTerminate() {
        // onTerminate is not called on real devices, so this removal runs only in emulated
        // processes.
        ProcessLifecycleOwner.get().lifecycle.removeObserver(applicationLifecycleObserver)
        super.onTerminate()
    }

    fun readServerConfig(): ClientServerConfig {
        // Production ignores stored preferences entirely. For example, a stored tcp_port of 2231
        // would still yield 2230.
        return if (BuildConfigHelper.isProduction()) {
            ClientServerConfig(
                PROD.SERVER_ADDRESS,
                PROD.MQTT_MODE,
                PROD.TCP_PORT,
                PROD.MQTT_PORT,
                PROD.ENGINEERING_MODE,
                PROD.PAYMENT_URL,
                PROD.FILE_LOGGING
            )
        } else {
            // Each key falls back to its DEV value on its own. If only tcp_port=2231 is stored,
            // the result has tcpPort 2231 and DEV values everywhere else.
            val sharedPrefs = PreferenceManager.getDefaultSharedPreferences(applicationContext)

            // The elvis operator turns the nullable platform return into a non-null String.
            val serverAddress = sharedPrefs.getString("server_address", DEV.SERVER_ADDRESS) ?: DEV.SERVER_ADDRESS
            val isMqtt = sharedPrefs.getBoolean("mqtt_mode", DEV.MQTT_MODE)
            // getInt throws ClassCastException if this key holds a value of another type.
            val tcpPort = sharedPrefs.getInt("tcp_port", DEV.TCP_PORT)
            val mqttPort = sharedPrefs.getInt("mqtt_port", DEV.MQTT_PORT)
            val engineeringMode = sharedPrefs.getBoolean("engineering_mode", DEV.ENGINEERING_MODE)
            val paymentUrl = sharedPrefs.getString("payment_url", DEV.PAYMENT_URL) ?: DEV.PAYMENT_URL
            val fileLogging = sharedPrefs.getBoolean("file_logging", DEV.FILE_LOGGING)

            ClientServerConfig(
                serverAddress,
                isMqtt,
                tcpPort,
                mqttPort,
                engineeringMode,
                paymentUrl,
                fileLogging
            )
        }
    }

    /**
     * apply() writes to disk in the background. Reads in this process see the new values at once,
     * but the library reads them only when initVelroMexLibrary runs.
     */
    fun writeServerConfig(config: ClientServerConfig) {
        // Uses the same keys that readServerConfig reads, so a written config reads back unchanged
        // in non-production builds.
        PreferenceManager.getDefaultSharedPreferences(applicationContext)
            .edit()
            .putString("server_address", config.serverAddress)
            .putBoolean("mqtt_mode", config.mqttMode)
            .putInt("tcp_port", config.tcpPort)
            .putInt("mqtt_port", config.mqttPort)
            .putBoolean("engineering_mode", config.engineeringMode)
            .putString("payment_url", config.paymentUrl)
            .putBoolean("file_logging", config.useFileLogging)
            .apply()
    }

    fun initVelroMexLibrary() {
        // The config is read when this runs, so writeServerConfig must come first for new values
        // to take effect.
        val config = getVelroMexLibraryConfig()

        // Logging and the default language are set up only when setup returns true.
        if (VelroMexLibrary.setup(config)) {
            initLogging()
            UiUtils.setDefaultAppLanguage(this)
        }
    }

    private fun getVelroMexLibraryConfig(): VelroMexConfig {
        val serverConfig = this.readServerConfig()

        // The timeouts are the same for every build and are not stored in preferences.
        val timeoutOrderMs = 5000
        val timeoutRegisterMs = 3000

        return VelroMexConfig(
            application = this,
            productFlavor = BuildConfigHelper.flavor(),
            versionCode = BuildConfigHelper.versionCode(),
            serverAddress = serverConfig.serverAddress,
            serverPortTCP = serverConfig.tcpPort,
            serverPortMQTT = serverConfig.mqttPort,
            timeoutOrderMs = timeoutOrderMs,
            timeoutRegisterMs = timeoutRegisterMs,
            urlPayment = serverConfig.paymentUrl,
            mqtt = serverConfig.mqttMode,
            fileLogging = serverConfig.useFileLogging,
            applicationScope = applicationScope,
            engineeringMode = serverConfig.engineeringMode
        )
    }

    private fun initLogging() {
        // Any Exception during logging setup is logged and swallowed, so onCreate and
        // initVelroMexLibrary continue.
        try {
            // Set Cloud Logging
            if (VelroMexLibrary.useFileLogging()) {
                listenForLogs()

                // Periodic uploading is added only when file logging is on and
                // LoggingManager.periodicUpload is set.
                if (LoggingManager.periodicUpload) {
                    LoggingManager.startIntervalUploading()
                }
            }
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    private fun listenForLogs() {
        if (VelroMexLibrary.useFileLogging()) {
            // Runs on the main dispatcher. collect suspends for as long as the merged flows emit,
            // so the coroutine lasts as long as applicationScope, which this class never cancels.
            applicationScope.launch {
                LoggingManager.init(CloudStorageService.FileType.ClientLog, applicationScope)

                LoggingManager.mergeAllStatusFlows().collect { status ->
                    Timber.d("Logger status: $status")
                }
            }
        }
    }

}
