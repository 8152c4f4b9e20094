/*
 * Supplies info-window views for order map markers. It chooses a pickup or destination layout from
 * the marker's tag and fills it from the Address objects given at construction.
 */
package eu.velromex.client.utils.map

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker
import eu.velromex.client.databinding.MarkerDestinationBinding
import eu.velromex.client.databinding.MarkerPickupBinding
import eu.velromex.library.repository.model.order.Address

class CustomInfoWindowAdapter(val activity: FragmentActivity, val pickup: Address, val destination: Address?, val clickListener: (() -> Unit)) : GoogleMap.InfoWindowAdapter {

    /**
     * Both callbacks render the same view. When the tag matches neither layout they return null,
     * and the map falls back to its default window.
     */
    override fun getInfoWindow(marker: Marker): View? {
       return renderWindow(marker)
    }

    override fun getInfoContents(marker: Marker): View? {
        return renderWindow(marker)
    }

    private fun renderWindow(marker: Marker): View? {
        return when(marker.tag) {
            "pickup" -> {
                val pickupBinding = MarkerPickupBinding.inflate(activity.layoutInflater, null, false)
                // Duration is truncated to a whole number with no unit, so 12.7 shows as 12 and a
                // missing value as 0.
                pickupBinding.tvEta.text = (pickup.duration?.toInt() ?: 0).toString()
                pickupBinding.tvPickup.text = pickup.address
                pickupBinding.arrowNext.setOnClickListener { clickListener.invoke() }
                pickupBinding.root.setOnClickListener { clickListener.invoke() }
                pickupBinding.root
            }
            "destination" -> {
                val destinationBinding = MarkerDestinationBinding.inflate(activity.layoutInflater, null, false)
                // With no destination the address is empty and the fields read 0 km and 0 min.
                destinationBinding.tvDestination.text = destination?.address
                destinationBinding.tvDistance.text = "${destination?.distance?.toInt() ?: 0} km"
                destinationBinding.tvEta.text = "${destination?.duration?.toInt() ?: 0} min"
                destinationBinding.root
            }
            else -> null
        }
    }
}
