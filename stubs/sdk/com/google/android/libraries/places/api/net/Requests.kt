// Stand-in for the request and response classes of com.google.android.libraries.places.api.net
// (Google Places SDK, not served here). Only the members the app calls.
package com.google.android.libraries.places.api.net

import com.google.android.gms.maps.model.LatLng
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.google.android.libraries.places.api.model.Place

class FindAutocompletePredictionsRequest private constructor(val query: String?, val origin: LatLng?) {

    class Builder internal constructor() {
        private var query: String? = null
        private var origin: LatLng? = null

        fun setQuery(query: String?): Builder = apply { this.query = query }

        fun setOrigin(origin: LatLng?): Builder = apply { this.origin = origin }

        fun build(): FindAutocompletePredictionsRequest = FindAutocompletePredictionsRequest(query, origin)
    }

    companion object {
        @JvmStatic
        fun builder(): Builder = Builder()
    }
}

class FindAutocompletePredictionsResponse internal constructor(val autocompletePredictions: List<AutocompletePrediction>)

/**
 * The stub client ignores placeFields and returns the whole place, whereas the Places SDK fills
 * only the requested fields.
 */
class FetchPlaceRequest private constructor(val placeId: String, val placeFields: List<Place.Field>) {
    companion object {
        @JvmStatic
        fun newInstance(placeId: String, placeFields: List<Place.Field>): FetchPlaceRequest =
            FetchPlaceRequest(placeId, placeFields)
    }
}

class FetchPlaceResponse internal constructor(val place: Place)
