package eu.velromex.library.utils

import android.content.Context
import android.content.SharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey

/**
 * This class can be used to store data in encrypted shared preferences.
 * The companion object provides the single instance of the class.
 */
class EncryptSharedPreferences(context : Context) {
    var sharedPreferences : SharedPreferences

    init {

        val masterKey = MasterKey.Builder(context)
            .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
            .build()
        // Keys use deterministic AES256_SIV so the same name finds its stored entry again.
        // Renaming the file leaves earlier data unreachable.
        sharedPreferences = EncryptedSharedPreferences.create(
            context,
            "encrypted_data",
            masterKey,
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
        )
    }

    companion object : SingletonHolder<EncryptSharedPreferences, Context>(::EncryptSharedPreferences)
}
