/*
 * Shows a full-screen dialog where the user picks an address by moving a map, then returns it
 * through a callback. When a drag starts, the view model shows a searching text. When it ends, the
 * view model reverse-geocodes the new camera target. The same geocode request runs for the origin
 * on creation, for the my-location button and for each location update. The view model's
 * selectedAddress enables OK when valid, and map calls are queued through doWhenMapReady because
 * the map loads asynchronously after setupMap attaches it.
 */
package eu.velromex.client.main.order.address

import android.location.Location
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.viewModels

import eu.velromex.client.R
import eu.velromex.client.databinding.FragmentPickMapAddressBinding
import eu.velromex.client.main.order.address.SearchAddressFragment.SelectionType
import eu.velromex.client.utils.UiUtils
import eu.velromex.client.utils.isValidAddress
import eu.velromex.client.widget.dialog.BaseDialogFragment
import eu.velromex.client.widget.map.MySupportMapFragment
import eu.velromex.library.repository.model.order.Address
import eu.velromex.library.utils.hmswrappers.maps.common.CameraUpdate
import eu.velromex.library.utils.hmswrappers.maps.common.CancelableCallback
import eu.velromex.library.utils.hmswrappers.maps.common.LatLng
import eu.velromex.library.utils.hmswrappers.maps.common.Marker
import eu.velromex.library.utils.hmswrappers.maps.common.listener.OnMarkerClickListener

import java.util.Locale

import timber.log.Timber

class PickMapAddressFragment : BaseDialogFragment, OnMarkerClickListener {

  private lateinit var binding: FragmentPickMapAddressBinding
  private val viewModel: PickMapAddressViewModel by viewModels()
  /**
   * Created once with this dialog and put into mapFrameLayout by setupMap.
   */
  private val mapFragment = MySupportMapFragment.newInstance()
  /**
   * Drag start shows a searching label and drag end geocodes the final position, so the address
   * follows the camera.
   */
  private val supportMapCallback = object : MySupportMapFragment.SupportMapEvents {
    override fun dragStart() {
      viewModel.setIsSearching(getString(R.string.searching))
    }

    override fun dragEnd(latlng: LatLng) {
      viewModel.getGeocodeAddress(latlng)
    }
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    super.onCreateView(inflater, container, savedInstanceState)
    binding = FragmentPickMapAddressBinding.inflate(inflater, container, false)
    binding.lifecycleOwner = viewLifecycleOwner
    binding.viewModel = viewModel
    // Geocoding the origin here gives an address before the map has finished loading.
    originLatLng?.let {
      viewModel.getGeocodeAddress(LatLng(it.latitude, it.longitude))
    }
    setPinStyle()
    return binding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    startListenForWaitingDialog(viewModel)
    setViews()
  }

  /**
   * A Location, not a LatLng; when null, both initial centring and the my-location button do
   * nothing.
   */
  private val originLatLng: Location?
  private val selectionType: SelectionType
  private val onAddressPicked: (Address) -> Unit

  // The defaults give the no-argument constructor the fragment manager recreates it with (rotation,
  // restore); such a copy has no callback, so OK only closes it.
  @JvmOverloads
  constructor(originLatLng: Location? = null, selectionType: SelectionType = SelectionType.PICKUP, onAddressPicked: (Address) -> Unit = {}) : super(true) {
    this.originLatLng = originLatLng
    this.selectionType = selectionType
    this.onAddressPicked = onAddressPicked
  }

  private fun setViews() {

    binding.fragmentToolbar.setNavigationIcon(R.drawable.ic_back_action_bar)
    binding.fragmentToolbar.setNavigationOnClickListener { dismiss() }
    binding.fragmentToolbar.setTitle(
      if (selectionType == SelectionType.PICKUP) {
        R.string.set_pickup
      } else {
        R.string.set_destination
      }
    )
    setupMap()

    binding.okBtn.setOnClickListener {
      // If no address has arrived yet, the callback is skipped but the dialog still closes.
      viewModel.selectedAddress.value?.let(onAddressPicked)
      dismiss()
    }

    binding.myLocationFb.setOnClickListener {
      originLatLng?.let {
        val latlng = LatLng(it.latitude, it.longitude)
        changeCamera(latlng)
        viewModel.getGeocodeAddress(latlng)
      }
    }

    // Bound to viewLifecycleOwner, so the observer stops when the view is destroyed.
    viewModel.selectedAddress.observe(viewLifecycleOwner, {
      binding.okBtn.isEnabled = it.isValidAddress()
    })

    // Queued until the map is ready, because setupMap has only just started loading it.
    originLatLng?.let {
      val latlng = LatLng(it.latitude, it.longitude)
      changeCamera(latlng)
    }
  }

  private fun setPinStyle() {
    binding.addressType.text = when (selectionType) {
      SelectionType.PICKUP -> getString(R.string.pickup)
      SelectionType.DESTINATION -> getString(R.string.destination)
    }.uppercase(Locale.ROOT)
  }


  private fun setupMap() {
    childFragmentManager.beginTransaction().replace(R.id.mapFrameLayout, mapFragment).commit()
    mapFragment.registerEventsCallback(supportMapCallback)
    // Stays visible until the map's loaded callback below hides it.
    viewModel.showWaitingDialog()
    mapFragment.doWhenMapReady { map ->
      Timber.d("Huawei fing maps!!!")
      map.setOnMapLoadedCallback {
        viewModel.hideWaitingDialog()
      }
      UiUtils.styleMap(map, requireContext())
      mapFragment.setMap(map)
      // Started only once the map exists, so the first location update can move the camera.
      startListenForLocationData()
      map.uiSettings.apply {
        isZoomControlsEnabled = false
        isCompassEnabled = false
        isMyLocationButtonEnabled = false
        setAllGesturesEnabled(true)
      }
      map.setOnMarkerClickListener(this@PickMapAddressFragment)
    }
  }

  private fun startListenForLocationData() {
    // Any exception from registering the observer is dropped, leaving the map usable without
    // location tracking.
    runCatching {
      viewModel.locationData.observe(viewLifecycleOwner) {
        val latlng = LatLng(it.latitude, it.longitude)
        changeCamera(latlng)
        viewModel.getGeocodeAddress(latlng)
      }
    }
  }


  /**
   * With a null canceler, the animation runs without completion or cancel notification.
   */
  private fun changeCamera(update: CameraUpdate, canceler: CancelableCallback? = null) {
    mapFragment.doWhenMapReady {
      it.animateCamera(update, canceler)
    }
  }

  /**
   * Centres the camera on a coordinate, using the update built by UiUtils.centerCameraUpdate.
   */
  private fun changeCamera(latlng: LatLng) {
    mapFragment.doWhenMapReady {
      changeCamera(UiUtils.centerCameraUpdate(latlng))
    }
  }

  override fun getTheme(): Int = R.style.FullScreenDialog

  /**
   * Returning true consumes the click, so the map's default marker click handling does not run.
   */
  override fun onMarkerClick(marker: Marker): Boolean {
    return true
  }
}
