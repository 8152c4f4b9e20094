/*
 * Keeps logging preferences as one JSON string. On the first read the object is created with
 * defaults and saved. Updates read, patch and save the whole object.
 */
package eu.velromex.library.storage.sharedprefs

import com.google.gson.Gson
import eu.velromex.library.repository.model.logging.LoggingPrefs

class SettingsStorageImplementation(private val sharedPrefsStorage: SharedPrefsStorage) : SettingsStorage {

    override fun readLoggingPrefs(): LoggingPrefs {
        return if(sharedPrefsStorage.contains(SharedPrefsKey.LoggingPrefs.value)) {
            Gson().fromJson(sharedPrefsStorage.getString(SharedPrefsKey.LoggingPrefs.value), LoggingPrefs::class.java)
        } else {
            LoggingPrefs().apply { saveLoggingPrefs(this) }
        }
    }

    override fun saveLoggingPrefs(prefs: LoggingPrefs) {
        sharedPrefsStorage.putString(SharedPrefsKey.LoggingPrefs.value, Gson().toJson(prefs))
    }

    /**
     * Null arguments leave the stored value as it is, so updateLoggingPrefs(null, 30, null)
     * changes only uploadInterval, to 30.
     */
    override fun updateLoggingPrefs(periodicUpload: Boolean?, uploadInterval: Int?, minutesFromLastUpload: Int?) {
        readLoggingPrefs().apply {
            periodicUpload?.run { this@apply.periodicUpload = this }
            uploadInterval?.run { this@apply.uploadInterval = this }
            minutesFromLastUpload?.run { this@apply.minutesFromLastUpload = this }
            // Persists the patched copy; without this call the changes vanish.
            saveLoggingPrefs(this)
        }
    }
}
