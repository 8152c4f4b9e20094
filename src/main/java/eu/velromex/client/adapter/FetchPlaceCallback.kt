/*
 * Fills a SuggestionAddress from a Places fetch response and passes it on. When invoked, it names
 * establishments, points of interest and premises, copies street number, route and locality from
 * the address components, builds a display name and sets the location. It then calls the wrapped
 * callback with the same address object it changed.
 */
package eu.velromex.client.adapter

import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.net.FetchPlaceResponse
import eu.velromex.library.system.logging.Logger
import java.util.Locale

internal class FetchPlaceCallback(
    private val address: SuggestionAddress,
    private val callback: (SuggestionAddress) -> Unit
) : (FetchPlaceResponse) -> Unit {
    override fun invoke(fetchPlaceResponse: FetchPlaceResponse) {
        val place = fetchPlaceResponse.place
        if (place.types.contains(Place.Type.ESTABLISHMENT) ||
            place.types.contains(Place.Type.POINT_OF_INTEREST) ||
            place.types.contains(Place.Type.PREMISE)
        )
            address.establishment = place.name

        // Each component's type strings are compared with the enum name lowercased under
        // Locale.ROOT; the first match in the if-chain decides the field.
        place.addressComponents?.asList()?.forEach { component ->
            if (component.types.contains(Place.Type.STREET_NUMBER.toString().lowercase(Locale.ROOT)))
                address.street_number = component.name
            else if (component.types.contains(Place.Type.ROUTE.toString().lowercase(Locale.ROOT)))
                address.route = component.name
            else if (component.types.contains(Place.Type.LOCALITY.toString().lowercase(Locale.ROOT)))
                address.city = component.name
        }
        // "Establishment, Route Number", without a trailing separator
        val main = StringBuilder()
            .append(if (!address.establishment.isNullOrEmpty()) "${address.establishment}, " else "")
            .append(if (!address.route.isNullOrEmpty()) "${address.route}" else "")
            .append(if (!address.street_number.isNullOrEmpty()) " ${address.street_number}" else "")
            .toString().trimEnd().removeSuffix(",")
        address.mainDisplayName = main
        // With no establishment, route or number, the text before the first comma of the full
        // address is used, e.g. "Main St 5, City" gives "Main St 5".
        if (address.mainDisplayName.isNullOrEmpty())
            address.mainDisplayName = place.address!!.split(",")[0]
        address.location = place.latLng
        Logger.d("Place found: ${place.name}")
        callback(address)
    }

}
