package eu.velromex.library.di

import android.content.Context
import kotlinx.coroutines.CoroutineScope

data class VelroMexConfig @JvmOverloads constructor(
    val context: Context,
    val flavor: String,
    val appVersion: Int,
    val serverAddress: String,
    val tcpPort: Int,
    val mqttPort: Int,
    val connectTimeout: Int = 5000,
    val readTimeout: Int = 5000,
    val mailConfig: MailConfig = MailConfig(),
    val searchAddressApi: String,
    val isMqtt: Boolean,
    val firestoreUpdateSetting: Pair<String, String> = "" to "",
    val useFileLogging: Boolean,
    val applicationScope: CoroutineScope,
    val useFusedLocationApi: Boolean
) {
    /**
     * The client app's names for the same settings: the register timeout is used for connecting,
     * the order timeout for waiting on replies. The payment URL and engineering mode are the app's
     * own and are not kept.
     */
    constructor(
        application: Context,
        productFlavor: String,
        versionCode: Int,
        serverAddress: String,
        serverPortTCP: Int,
        serverPortMQTT: Int,
        timeoutOrderMs: Int,
        timeoutRegisterMs: Int,
        urlPayment: String,
        mqtt: Boolean,
        fileLogging: Boolean,
        engineeringMode: Boolean,
        applicationScope: CoroutineScope
    ) : this(
        context = application,
        flavor = productFlavor,
        appVersion = versionCode,
        serverAddress = serverAddress,
        tcpPort = serverPortTCP,
        mqttPort = serverPortMQTT,
        connectTimeout = timeoutRegisterMs,
        readTimeout = timeoutOrderMs,
        searchAddressApi = "",
        isMqtt = mqtt,
        useFileLogging = fileLogging,
        applicationScope = applicationScope,
        useFusedLocationApi = false
    )
}
