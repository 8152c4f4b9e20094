package eu.velromex.client.adapter

import android.content.Context
import com.google.android.gms.maps.model.LatLng
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.net.FetchPlaceRequest
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest
import eu.velromex.library.system.logging.Logger

/**
 * Address search through the Places SDK: predictions while the user types, then the full place
 * (name, address components, coordinates) for the chosen one.
 */
object GooglePlacesHelper {

    private val placeFields = listOf(
        Place.Field.ID,
        Place.Field.NAME,
        Place.Field.ADDRESS,
        Place.Field.LAT_LNG,
        Place.Field.TYPES,
        Place.Field.ADDRESS_COMPONENTS
    )

    /**
     * With an origin, each prediction carries its distance from it. A failed search is only logged
     * and the handler is not called.
     */
    fun getPredictions(
        context: Context,
        query: String,
        origin: LatLng?,
        callback: (ArrayList<SuggestionAddress>) -> Unit
    ) {
        val request = FindAutocompletePredictionsRequest.builder()
            .setQuery(query)
            .setOrigin(origin)
            .build()

        Places.createClient(context).findAutocompletePredictions(request)
            .addOnSuccessListener { response ->
                val suggestions = ArrayList<SuggestionAddress>()
                response.autocompletePredictions.forEach { prediction ->
                    suggestions.add(
                        SuggestionAddress(
                            placeId = prediction.placeId,
                            mainDisplayName = prediction.getPrimaryText(null).toString(),
                            secondaryDisplayName = prediction.getSecondaryText(null).toString(),
                            type = prediction.placeTypes,
                            distance = prediction.distanceMeters
                        )
                    )
                }
                callback(suggestions)
            }
            .addOnFailureListener { Logger.e(it) }
    }

    /**
     * FetchPlaceCallback fills a new SuggestionAddress from the place and hands it to callback.
     */
    fun fetchPlace(context: Context, placeId: String, callback: (SuggestionAddress) -> Unit) {
        val fetchPlaceCallback = FetchPlaceCallback(SuggestionAddress(placeId = placeId), callback)

        Places.createClient(context).fetchPlace(FetchPlaceRequest.newInstance(placeId, placeFields))
            .addOnSuccessListener { response -> fetchPlaceCallback(response) }
            .addOnFailureListener { Logger.e(it) }
    }
}
