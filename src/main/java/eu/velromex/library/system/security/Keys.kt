package eu.velromex.library.system.security

import android.content.pm.PackageManager
import eu.velromex.library.di.VelroMexLibrary

/**
 * The log storage credentials. None is kept in the code: each is read from configuration, first
 * the JVM system property, then the environment variable, then the application's manifest
 * meta-data of the same name. A missing one reads as "", and the storage then refuses the upload.
 */
object Keys {

    private const val ACCESS_KEY = "velromex.storage.access_key"
    private const val SECRET_KEY = "velromex.storage.secret_key"

    /** Storage access key. */
    fun mAK(): String = read(ACCESS_KEY)

    /** Storage secret key, used to sign requests. */
    fun mSK(): String = read(SECRET_KEY)

    private fun read(name: String): String =
        System.getProperty(name)
            ?: System.getenv(name.uppercase().replace('.', '_'))
            ?: fromManifest(name)
            ?: ""

    private fun fromManifest(name: String): String? = runCatching {
        val context = VelroMexLibrary.context
        context.packageManager
            .getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            .metaData
            ?.getString(name)
    }.getOrNull()
}
