/*
 * Converts a map coordinate into a readable address string and publishes it through the
 * selectedAddress LiveData. setIsSearching puts placeholder text with zero coordinates into
 * selectedAddress. getGeocodeAddress runs a Geocoder lookup on the IO dispatcher and posts the
 * result back on the main thread. A shared counter tags each lookup so that only the most recent
 * one can publish its result.
 */
package eu.velromex.client.main.order.address

import android.location.Geocoder
import android.location.Location

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import eu.velromex.client.BaseViewModel
import eu.velromex.client.ClientApplication
import eu.velromex.library.repository.model.order.Address
import eu.velromex.library.utils.hmswrappers.maps.common.LatLng

import java.util.Locale

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.launch

class PickMapAddressViewModel : BaseViewModel() {

    val emptyAddress = Address("", "", 0.0, 0.0)
    val selectedAddress = MutableLiveData(emptyAddress)
    var locationData: MutableLiveData<Location> = MutableLiveData()
    /**
     * Incremented once per accepted lookup; a result is applied only if its tag still equals this
     * value, so a slower, older lookup cannot overwrite a newer one.
     */
    private var geocodeRequest = 0

    fun setIsSearching(string: String) {
        selectedAddress.value = Address(string, "", 0.0, 0.0)
    }

    fun getGeocodeAddress(latLng: LatLng) {
        // The product is zero whenever either coordinate is exactly 0.0 (for example 0.0 and
        // 52.1), so such points return without bumping the counter.
        if ((latLng.latitude * latLng.longitude) == 0.0) {
            return
        }
        val request = ++geocodeRequest
        // Geocoder lookup blocks, so it runs on IO and results are applied on the main thread.
        viewModelScope.launch(Dispatchers.IO) {
            runCatching {
                Geocoder(
                    ClientApplication.instance,
                    Locale.ENGLISH
                ).getFromLocation(latLng.latitude, latLng.longitude, 1)
            }.also { addressList ->
                if (addressList.getOrNull()?.size ?: 0 > 0) {
                    addressList.getOrNull()?.get(0)?.also {
                        val address = it.thoroughfare ?: it.featureName
                        val city = it.locality
                        val subThoroughfare =
                            if (it.subThoroughfare.isNullOrEmpty()) "" else " ${it.subThoroughfare}"
                        // Example: thoroughfare "Main St", subThoroughfare "5", locality
                        // "Springfield" gives "Main St 5, Springfield"; empty parts are dropped,
                        // so no stray comma appears.
                        val text = listOf("${address.orEmpty()}${subThoroughfare}".trim(), city.orEmpty())
                            .filter { part -> part.isNotEmpty() }
                            .joinToString(", ")
                        val picked = Address(
                            text,
                            "",
                            latLng.latitude,
                            latLng.longitude
                        )
                        withContext(Dispatchers.Main) {
                            if (request == geocodeRequest) {
                                selectedAddress.value = picked
                            }
                        }
                    }
                }
                // An empty result or a failure leaves selectedAddress unchanged; failures are only
                // logged.
                addressList.onFailure { throwable -> throwable.printStackTrace() }
            }
        }
    }
}
