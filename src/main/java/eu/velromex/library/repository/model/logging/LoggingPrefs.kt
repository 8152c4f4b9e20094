package eu.velromex.library.repository.model.logging

/**
 * Periodic log upload settings, kept as JSON by SettingsStorageImplementation. The defaults match
 * LoggingManager's: periodic upload on, every 60 minutes.
 */
data class LoggingPrefs(
    var periodicUpload: Boolean = true,
    var uploadInterval: Int = 60,
    var minutesFromLastUpload: Int = 0
)
