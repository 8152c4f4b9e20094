package eu.velromex.client.utils

import eu.velromex.client.BuildConfig

object BuildConfigHelper {

    @JvmStatic
    fun flavor(): String = BuildConfig.FLAVOR


    val velroMexFlavor: String = "VelroMex"

    fun String?.isVelroMexFlavor(): Boolean {
        // Exact, case-sensitive match, so null is never the VelroMex flavor.
        return this == velroMexFlavor
    }

    fun isVelroMex(): Boolean = velroMexFlavor.equals(flavor())

    fun isDebug(): Boolean = BuildConfig.DEBUG

    fun isProduction(): Boolean = !BuildConfig.DEBUG

    // Version code built from the digits of the version name, e.g. "2.0.8" -> 208
    fun versionCode(): Int = BuildConfig.VERSION_NAME.replace(".", "").toInt()

    fun versionName(): String = BuildConfig.VERSION_NAME
}
