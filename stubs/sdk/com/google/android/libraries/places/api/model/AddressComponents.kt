// Stand-in for com.google.android.libraries.places.api.model.AddressComponents and
// AddressComponent of the Google Places SDK (not served here). Only the members the app calls.
package com.google.android.libraries.places.api.model

class AddressComponents internal constructor(private val components: List<AddressComponent>) {
    fun asList(): List<AddressComponent> = components
}

/**
 * [types] are lowercase type names such as "route", "street_number" or "locality".
 */
class AddressComponent internal constructor(val name: String, val types: List<String>)
