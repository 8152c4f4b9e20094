/*
 * Exposes the library's shared preferences storage as a function object; each call reads
 * VelroMexLibrary.sharedPrefsStorage anew, caching nothing here.
 */
package eu.velromex.client.main.order.start

import eu.velromex.library.di.VelroMexLibrary
import eu.velromex.library.storage.sharedprefs.SharedPrefsStorage

private object SharedPrefsStorageProvider : () -> SharedPrefsStorage {
    override fun invoke(): SharedPrefsStorage = VelroMexLibrary.sharedPrefsStorage
}

/**
 * The storage used by OrderStartFragment, read through SharedPrefsStorageProvider.
 */
internal fun createSharedPrefsStorage(): SharedPrefsStorage = SharedPrefsStorageProvider()
