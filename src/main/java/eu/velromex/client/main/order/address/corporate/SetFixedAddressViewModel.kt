/*
 * Holds the pickup and destination addresses chosen on the fixed-address screen, plus an
 * observable flag telling whether both are usable.
 */
package eu.velromex.client.main.order.address.corporate

import androidx.databinding.ObservableBoolean
import androidx.lifecycle.MutableLiveData
import eu.velromex.client.BaseViewModel
import eu.velromex.client.utils.formattedString
import eu.velromex.library.repository.model.order.Address

class SetFixedAddressViewModel : BaseViewModel() {
  val emptyAddress = Address(
      address = "",
      establishment = "",
      lat = 0.0,
      long = 0.0
  )
  val pickupAddress = MutableLiveData(emptyAddress)
  val destinationAddress = MutableLiveData(emptyAddress)

  var hasValidAddresses = ObservableBoolean(false)

  /**
   * Recomputes the flag only when called, so it must be called after either address changes. A
   * null address counts as invalid.
   */
  fun checkHasValidAddresses() {
    hasValidAddresses.set(
        (!pickupAddress.value?.formattedString().isNullOrEmpty())
            && (!destinationAddress.value?.formattedString().isNullOrEmpty())
    )
  }
}
