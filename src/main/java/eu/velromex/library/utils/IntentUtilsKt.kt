/*
 * Reads Serializable and Parcelable values from a Bundle or from an Intent's extras in a way that
 * works across Android versions. On API 33 (TIRAMISU) and later, each function uses the getter
 * that takes a class. On older versions, it calls the untyped deprecated getter and then does a
 * safe cast to T, so a missing key or a value of another type gives null.
 */
package eu.velromex.library.utils

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable

import java.io.Serializable

/**
 * T is reified so that the body can pass T::class.java, which is why these functions are inline.
 */
@Suppress("DEPRECATION", "UNCHECKED_CAST")
inline fun <reified T : Serializable> Bundle.getSerializableCompat(key: String): T? =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        this.getSerializable(key, T::class.java)
    } else {
        this.getSerializable(key) as? T
    }


@Suppress("DEPRECATION", "UNCHECKED_CAST")
inline fun <reified T : Serializable> Intent.getSerializableCompat(key: String): T? =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        this.getSerializableExtra(key, T::class.java)
    } else {
        this.getSerializableExtra(key) as? T
    }

@Suppress("DEPRECATION", "UNCHECKED_CAST")
inline fun <reified T : Parcelable> Bundle.getParcelableCompat(key: String): T? =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        this.getParcelable(key, T::class.java)
    } else {
        this.getParcelable(key) as? T
    }

@Suppress("DEPRECATION", "UNCHECKED_CAST")
inline fun <reified T : Parcelable> Intent.getParcelableCompat(key: String): T? =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        this.getParcelableExtra(key, T::class.java)
    } else {
        this.getParcelableExtra(key) as? T
    }
