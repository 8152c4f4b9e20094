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
)
