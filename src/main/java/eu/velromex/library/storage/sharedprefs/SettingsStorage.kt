/*
 * Reads and saves LoggingPrefs, and updates them from three separate nullable values.
 */
package eu.velromex.library.storage.sharedprefs

import eu.velromex.library.repository.model.logging.LoggingPrefs

interface SettingsStorage {
    fun readLoggingPrefs(): LoggingPrefs
    fun saveLoggingPrefs(prefs: LoggingPrefs)
    fun updateLoggingPrefs(periodicUpload: Boolean?, uploadInterval: Int?, minutesFromLastUpload: Int?)
}
