// Stand-in for com.google.android.libraries.places.api.net.PlacesClient of the Google Places SDK
// (not served here). Only the members the app calls; both answer from the address file.
package com.google.android.libraries.places.api.net

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class PlacesClient internal constructor(private val addressBook: PlacesAddressBook) {

    /**
     * Up to five places whose name or address contains every word of the query (case and
     * diacritics ignored), nearest to the request's origin first when it has one.
     */
    fun findAutocompletePredictions(request: FindAutocompletePredictionsRequest): Task<FindAutocompletePredictionsResponse> {
        val query = request.query
        if (query.isNullOrBlank()) {
            return Tasks.forResult(FindAutocompletePredictionsResponse(emptyList()))
        }
        return Tasks.forResult(FindAutocompletePredictionsResponse(addressBook.search(query, request.origin, 5)))
    }

    /**
     * The place with the request's id; fails with [IllegalArgumentException] for an unknown id.
     */
    fun fetchPlace(request: FetchPlaceRequest): Task<FetchPlaceResponse> {
        val place = addressBook.place(request.placeId)
            ?: return Tasks.forException(IllegalArgumentException("NOT_FOUND: no place with id ${request.placeId}"))
        return Tasks.forResult(FetchPlaceResponse(place))
    }
}
