// Stand-in for the Google Places SDK (com.google.android.libraries.places:places), which no
// registry serves in the version this app was written for. Only the members the app calls.
// The search runs over a small address file (see PlacesAddressBook).
package com.google.android.libraries.places.api

import android.content.Context
import com.google.android.libraries.places.api.net.PlacesAddressBook
import com.google.android.libraries.places.api.net.PlacesClient
import java.util.Locale

object Places {

    @Volatile
    private var locale: Locale? = null

    @JvmStatic
    fun initialize(context: Context, apiKey: String, locale: Locale) {
        require(apiKey.isNotEmpty()) { "API key must not be empty" }
        this.locale = locale
    }

    @JvmStatic
    fun isInitialized(): Boolean = locale != null

    @JvmStatic
    fun createClient(context: Context): PlacesClient {
        check(isInitialized()) { "Places must be initialized first." }
        return PlacesClient(PlacesAddressBook.load())
    }
}
