package eu.velromex.client.main.order.start

import eu.velromex.library.di.VelroMexLibrary
import eu.velromex.library.storage.sharedprefs.SharedPrefsStorage

private object SharedPrefsStorageProvider : () -> SharedPrefsStorage {
    /**
     * The library storage is read on each call, not when this object is created.
     */
    override fun invoke(): SharedPrefsStorage = VelroMexLibrary.sharedPrefsStorage
}
