/*
 * Wraps Android SharedPreferences so that a missing key reads as null rather than a type default,
 * and a null write removes the key. Every write opens its own editor and calls commit, which saves
 * synchronously on the calling thread; its success result is discarded.
 */
package eu.velromex.library.storage.sharedprefs

import android.content.SharedPreferences

class SharedPrefsStorageImplementation(private val sharedPreferences: SharedPreferences): SharedPrefsStorage {

    override fun contains(key: String): Boolean {
        return sharedPreferences.contains(key)
    }

    override fun remove(key: String) {
        sharedPreferences.edit().remove(key).commit()
    }

    override fun putString(key: String, value: String?) {
        sharedPreferences.edit().putString(key, value).commit()
    }

    /**
     * Checking contains first lets callers tell an absent key from a stored empty string. The ""
     * default is used only if the key disappears between the two calls.
     */
    override fun getString(key: String): String? {
        return if(sharedPreferences.contains(key))
            sharedPreferences.getString(key, "")
        else null
    }

    /**
     * Null removes the key instead of storing a value, so the matching getInt then returns null.
     */
    override fun putInt(key: String, value: Int?) {
        if(value == null)
            sharedPreferences.edit().remove(key).commit()
        else
            sharedPreferences.edit().putInt(key, value).commit()
    }

    /**
     * If a value of another type is stored under this key, SharedPreferences throws a
     * ClassCastException.
     */
    override fun getInt(key: String): Int? {
        return if(sharedPreferences.contains(key))
            sharedPreferences.getInt(key, 0)
        else null
    }

    override fun putLong(key: String, value: Long?) {
        if(value == null)
            sharedPreferences.edit().remove(key).commit()
        else
            sharedPreferences.edit().putLong(key, value).commit()
    }

    override fun getLong(key: String): Long? {
        return if(sharedPreferences.contains(key))
            sharedPreferences.getLong(key, 0)
        else null
    }

    override fun putFloat(key: String, value: Float?) {
        if(value == null)
            sharedPreferences.edit().remove(key).commit()
        else
            sharedPreferences.edit().putFloat(key, value).commit()
    }

    override fun getFloat(key: String): Float? {
        return if(sharedPreferences.contains(key))
            sharedPreferences.getFloat(key, 0f)
        else null
    }

    override fun putBoolean(key: String, value: Boolean?) {
        if(value == null)
            sharedPreferences.edit().remove(key).commit()
        else
            sharedPreferences.edit().putBoolean(key, value).commit()
    }

    override fun getBoolean(key: String): Boolean? {
        return if(sharedPreferences.contains(key))
            sharedPreferences.getBoolean(key, false)
        else null
    }
}
