package eu.velromex.library.storage.sharedprefs

/**
 * Key-value store over one SharedPreferences file. Every getter returns null for a missing key.
 */
interface SharedPrefsStorage {
    fun contains(key: String): Boolean
    fun remove(key: String)
    fun putString(key: String, value: String?)
    fun getString(key: String): String?
    fun putInt(key: String, value: Int?)
    fun getInt(key: String): Int?
    fun putLong(key: String, value: Long?)
    fun getLong(key: String): Long?
    fun putFloat(key: String, value: Float?)
    fun getFloat(key: String): Float?
    fun putBoolean(key: String, value: Boolean?)
    fun getBoolean(key: String): Boolean?
}
