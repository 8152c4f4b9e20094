/*
 * Shows one destination info window for any marker. It uses a single view inflated at construction
 * and refills it from the same Address on each request.
 */
package eu.velromex.client.utils.map

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker
import eu.velromex.client.databinding.MarkerDestinationBinding
import eu.velromex.library.repository.model.order.Address

class DestinationInfoWindowAdapter(val activity: AppCompatActivity, val destination: Address) : GoogleMap.InfoWindowAdapter {
    private var binding: MarkerDestinationBinding

    init {
        binding = MarkerDestinationBinding.inflate(activity.layoutInflater, null, false)
    }

    override fun getInfoWindow(marker: Marker) : View? {

        binding.let {
            it.tvDestination.text = destination.address
            // Values are truncated, so a distance of 3.9 reads 3 km and a missing one reads 0 km.
            it.tvDistance.text = "${destination.distance?.toInt() ?: 0} km"
            it.tvEta.text = "${destination.duration?.toInt() ?: 0} min"
        }

        return binding.root
    }

    override fun getInfoContents(p0: Marker): View? {
        TODO("Not yet implemented")
    }

}
