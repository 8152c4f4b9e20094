// Stand-in for com.google.android.libraries.places.api.model.Place of the Google Places SDK (not
// served here). Only the members the app calls.
package com.google.android.libraries.places.api.model

import com.google.android.gms.maps.model.LatLng

class Place internal constructor(
    val id: String?,
    val name: String?,
    val address: String?,
    val latLng: LatLng?,
    val types: List<Type>,
    val addressComponents: AddressComponents?
) {

    enum class Field { ID, NAME, ADDRESS, LAT_LNG, TYPES, ADDRESS_COMPONENTS }

    enum class Type { ESTABLISHMENT, POINT_OF_INTEREST, PREMISE, STREET_NUMBER, ROUTE, LOCALITY }
}
