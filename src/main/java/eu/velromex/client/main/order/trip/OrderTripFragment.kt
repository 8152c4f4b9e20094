/*
 * Shows a running taxi order as a screen with a map, a chat dialog, a call action and a cancel
 * flow, driven by OrderTripViewModel and the activity-wide MainViewModel. Creating the view links
 * the two view models to the binding. Once the view exists, the map fragment is added, and then
 * three listeners start: order state changes, driver position updates and UI events. Order state
 * picks the exit: review screen on Destination, info dialog on Canceled or Timeout. Position
 * updates move the car marker and reframe the camera around the pickup or the destination. Both Rx
 * subscriptions are cleared in onDestroyView.
 */
package eu.velromex.client.main.order.trip

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.findNavControllerSafely
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.distinctUntilChanged
import androidx.navigation.NavOptions
import eu.velromex.client.BaseFragment
import eu.velromex.client.R
import eu.velromex.client.databinding.FragmentOrderTripBinding
import eu.velromex.client.main.MainActivity
import eu.velromex.client.main.MainViewModel
import eu.velromex.client.main.menu.ordershistory.ReviewSource
import eu.velromex.client.main.order.chat.ChatFragment
import eu.velromex.client.utils.UiUtils
import eu.velromex.client.utils.canBeCanceled
import eu.velromex.client.utils.empty
import eu.velromex.client.utils.stringResId
import eu.velromex.client.widget.dialog.OrderCancelDialogFragment
import eu.velromex.client.widget.map.MySupportMapFragment
import eu.velromex.library.repository.model.history.OrderHistoryItem
import eu.velromex.library.repository.model.order.CancelOrderReason
import eu.velromex.library.repository.model.order.OrderState
import eu.velromex.library.utils.DistanceUtils.commonLatLng
import eu.velromex.library.utils.OnBackPressed
import eu.velromex.library.utils.hmswrappers.maps.common.BitmapDescriptorFactory
import eu.velromex.library.utils.hmswrappers.maps.common.CameraUpdate
import eu.velromex.library.utils.hmswrappers.maps.common.LatLng
import eu.velromex.library.utils.hmswrappers.maps.common.Marker
import eu.velromex.library.utils.hmswrappers.maps.common.options.MarkerOptions
import io.reactivex.disposables.CompositeDisposable
import timber.log.Timber

/**
 * Silences lint's restricted-API check for the whole class.
 */
@SuppressLint("RestrictedApi")
class OrderTripFragment : BaseFragment(), OnBackPressed {

    /**
     * Fragment-scoped view model; its mainViewModel is set in onCreateView before anything reads
     * it.
     */
    private val viewModel by viewModels<OrderTripViewModel>()

    private lateinit var binding: FragmentOrderTripBinding

    /**
     * Set at the end of setupMap; every map helper goes through it with a null check, so map work
     * asked for earlier is skipped.
     */
    private var mapFragment: MySupportMapFragment? = null
    /**
     * One dialog instance is reused for the whole trip, so the show and hide guards can check its
     * added and visible flags.
     */
    private var chatFragment: ChatFragment = ChatFragment()

    /**
     * Each stream has its own container, so restarting one listener after an error does not
     * dispose the other.
     */
    private val driverPositionCompositeDisposable: CompositeDisposable = CompositeDisposable()
    private val orderEventsCompositeDisposable: CompositeDisposable = CompositeDisposable()
    /**
     * Created on the first position update and then only moved, so the map never holds more than
     * one car marker.
     */
    private var taxiMarker: Marker? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        (activity as? MainActivity)?.let {
            // The up arrow is hidden while the trip runs, and onDestroyView turns it back on.
            it.supportActionBar?.apply {
                setDisplayHomeAsUpEnabled(false)
                setDisplayShowHomeEnabled(false)
            }
        }

        // Keeps the display awake while this window holds the flag.
        activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        // Must come before the binding is inflated, because the binding reads
        // viewModel.mainViewModel.
        viewModel.setMainModel(ViewModelProvider(requireActivity()).get(MainViewModel::class.java))

        binding = FragmentOrderTripBinding.inflate(inflater, container, false).apply {
            viewModel = this@OrderTripFragment.viewModel
            mainViewModel = this@OrderTripFragment.viewModel.mainViewModel
            // Lets the layout's LiveData bindings follow this fragment's lifecycle.
            lifecycleOwner = this@OrderTripFragment
        }

        return binding.root
    }

    /**
     * setupMap runs before the listeners so that mapFragment is not null when the first position
     * callbacks reach the map helpers.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        startListenForWaitingDialog(viewModel)
        setupMap()
        startListenForEvents()
    }

    /**
     * Observers and both Rx subscriptions are dropped before the view goes away, so callbacks no
     * longer reach the binding or the map.
     */
    override fun onDestroyView() {
        viewModel.orderState.removeObservers(viewLifecycleOwner)
        orderEventsCompositeDisposable.clear()
        driverPositionCompositeDisposable.clear()
        super.onDestroyView()

        (activity as? MainActivity)?.supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
        }

        (activity as? MainActivity)?.supportActionBar?.apply {
            setDisplayShowHomeEnabled(true)
        }
    }

    /**
     * Always returns true, so the back press is consumed even when the order cannot be canceled;
     * in that case nothing happens.
     */
    override fun onBackPressed(): Boolean {
        viewModel.orderState.value?.let {
            if (it.canBeCanceled()) {
                showCancelOrderDialog()
            }
        }
        return true
    }

    private fun startListenForEvents() {
        listenForOrderState()
        listenForDriverPositionUpdate()
        listenForOrderEvents()
    }

    private fun listenForOrderState() {
        // distinctUntilChanged stops a repeated state from playing the sound or opening a dialog
        // again. The ordinal test depends on the declaration order of OrderState: every state
        // declared after OnWayToClient plays the sound and shakes the label.
        viewModel.orderState.distinctUntilChanged().observe(viewLifecycleOwner) { orderState ->
            if (orderState.ordinal > OrderState.OnWayToClient.ordinal) {
                UiUtils.playOrderReceiveSound()
                UiUtils.animateViewShake(binding.orderStateTv)
            }
            when (orderState) {
                // Reaching the destination ends the trip screen and opens the review.
                OrderState.Destination -> {
                    showOrderReviewFragment(orderState)
                }
                // The cancel reason comes from the latest status data. When the dialog is closed,
                // the chat is reset, the screen is left and the order is cleared. Timeout below
                // does the same but leaves the order as it is.
                OrderState.Canceled -> {
                    UiUtils.showInfoDialog(
                        null,
                        getString(viewModel.orderStatusData.value?.cancelReason.stringResId()),
                        this
                    ) {
                        viewModel.mainViewModel.resetChatAdapter()
                        findNavControllerSafely()?.navigateUp()
                        viewModel.mainViewModel.resetOrder()
                    }
                }
                OrderState.Timeout -> {
                    UiUtils.showInfoDialog(
                        null,
                        getString(R.string.err_no_car_available),
                        this
                    ) {
                        viewModel.mainViewModel.resetChatAdapter()
                        findNavControllerSafely()?.navigateUp()
                    }
                }
                else -> {}
            }
        }
    }

    /**
     * Clearing first means a restart from the error handler replaces the old subscription rather
     * than adding a second one.
     */
    private fun listenForDriverPositionUpdate() {
        driverPositionCompositeDisposable.clear()
        driverPositionCompositeDisposable.add(
            viewModel.orderStatusData
                .doOnSubscribe {
                    // Runs on every subscribe, before any status arrives. If the chosen bid
                    // carries a driver position, the car is placed and the camera frames pickup
                    // and car; otherwise it centers on the pickup alone.
                    viewModel.mainViewModel.selectedDriverBid.get()?.driver?.position?.let {
                        val driverPosition =
                            LatLng(it.lat, it.long)
                        putTaxiOnMap(driverPosition)
                        centerMapOnLocationAndCab(
                            viewModel.mainViewModel.activeOrderDetails.get()!!.pickup!!.commonLatLng(), driverPosition
                        )
                    }
                        ?: viewModel.mainViewModel.activeOrderDetails.get()?.pickup?.let {
                            changeCamera(
                                it.commonLatLng()
                            )
                        }
                }
                .subscribe(
                    {
                        // Exceptions inside the handler are printed rather than thrown, so one bad
                        // update does not end the subscription.
                        try {
                            it.driverPosition?.let { pos ->
                                val driverPosition =
                                    LatLng(pos.lat, pos.long)
                                putTaxiOnMap(driverPosition)
                                it.orderState?.let { status ->
                                    when {
                                        // Ordinal comparison: ClientOnBoard and every state
                                        // declared after it count as on-board.
                                        status.ordinal >= OrderState.ClientOnBoard.ordinal -> {
                                            // Client is on board: frame the destination if it is known
                                            if (viewModel.mainViewModel.activeOrderDetails.get()?.destination?.let { dest -> !dest.empty() } == true) {
                                                centerMapOnLocationAndCab(
                                                    viewModel.mainViewModel.activeOrderDetails.get()!!.destination!!.commonLatLng(), driverPosition
                                                )
                                            } else {
                                                // Without a usable destination, the camera just
                                                // follows the car.
                                                changeCamera(
                                                    driverPosition
                                                )
                                            }
                                        }
                                        else -> {
                                            // Cab is still on its way: frame the pickup
                                            centerMapOnLocationAndCab(
                                                viewModel.mainViewModel.activeOrderDetails.get()!!.pickup!!.commonLatLng(), driverPosition
                                            )
                                        }
                                    }
                                }
                            }
                        } catch (ignored: Exception) {
                            ignored.printStackTrace()
                        }
                    },
                    {
                        // On a stream error the listener subscribes again. Because that runs
                        // doOnSubscribe again, the camera is re-centered from the bid position.
                        listenForDriverPositionUpdate()
                    }
                )
        )
    }

    /**
     * Same restart-on-error pattern as the position listener, with its own container.
     */
    private fun listenForOrderEvents() {
        orderEventsCompositeDisposable.clear()
        orderEventsCompositeDisposable.add(
            viewModel.orderTripEvents.subscribe(
                { event ->
                    try {
                        when (event) {
                            // A chat click and an incoming chat message both lead to the same
                            // guarded show, so a second trigger while the dialog is open does
                            // nothing.
                            OrderTripState.CLICK_CHAT -> showChatDialogFragment()
                            OrderTripState.CLICK_CALL -> onCallClick()
                            OrderTripState.CLICK_CANCEL_ORDER -> showCancelOrderDialog()
                            OrderTripState.CHAT_MESSAGE_RECEIVED -> showChatDialogFragment()
                            // The dialog is dismissed before navigating away so that it does not
                            // outlive this screen.
                            OrderTripState.ORDER_CANCELED -> {
                                hideChatDialogFragment()
                                findNavControllerSafely()?.navigateUp()
                            }
                            else -> {}
                        }
                    } catch (ignored: Exception) {
                        ignored.printStackTrace()
                    }
                },
                {
                    listenForOrderEvents()
                }
            )
        )
    }

    private fun setupMap() {
        // The map is added as a child fragment, so its life follows this fragment's view.
        val mMapFragment = MySupportMapFragment.newInstance()
        childFragmentManager.beginTransaction()
            .add(
                R.id.mapFrameLayout,
                mMapFragment
            )
            .commit()
        mMapFragment.doWhenMapReady { googleMap ->
            Timber.d("Got async map!")
            UiUtils.styleMap(
                googleMap,
                requireContext()
            )
            // Relies on mapFragment having been assigned at the end of setupMap by the time this
            // callback runs.
            mapFragment!!.setMap(googleMap)
            googleMap.uiSettings.apply {
                isZoomControlsEnabled = false
                isCompassEnabled = false
                isMyLocationButtonEnabled = false
                // The map is display-only: all gestures and the built-in buttons are off, so only
                // code moves the camera.
                setAllGesturesEnabled(false)
            }
            // Reserves 220 px at the bottom of the map, so camera updates frame points inside the
            // remaining area.
            googleMap.setPadding(0, 0, 0, 220)
            viewModel.mainViewModel.activeOrderDetails.get()?.pickup?.let {
                putPickupOnMap(
                    it.commonLatLng()
                )
            }
            viewModel.mainViewModel.activeOrderDetails.get()?.destination?.let {
                // A destination is drawn only when neither coordinate is zero. For example, lat
                // 0.0 and long 21.0 give a product of 0.0, so no marker is added.
                if (it.lat * it.long != 0.0) {
                    putDestinationOnMap(
                        it.commonLatLng(), it.address
                    )
                }
            }
        }
        mapFragment = mMapFragment
    }

    /**
     * Base overload: the other two overloads build a CameraUpdate and end here, animating with no
     * completion callback.
     */
    private fun changeCamera(update: CameraUpdate) {
        mapFragment?.doWhenMapReady { googleMap ->
            googleMap.animateCamera(update, null)
        }
    }


    /**
     * Single-point overload: centers the camera on one position.
     */
    private fun changeCamera(driverLatLng: LatLng) {
        mapFragment?.doWhenMapReady { googleMap ->
            changeCamera(
                UiUtils.centerCameraUpdate(
                    driverLatLng
                )
            )
        }
    }

    /**
     * Two-point overload: UiUtils builds an update that frames both points. A failure there is
     * logged and the camera stays where it is.
     */
    private fun changeCamera(pickupLatLng: LatLng, driverLatLng: LatLng) {
        mapFragment?.doWhenMapReady { googleMap ->
            try {
                changeCamera(
                    UiUtils.centerCameraUpdate(
                        requireContext(),
                        googleMap,
                        pickupLatLng,
                        driverLatLng
                    )
                )
            } catch (ignored: Exception) {
                Timber.e(ignored)
            }
        }
    }

    private fun putPickupOnMap(pickupLatLng: LatLng) {
        val markerOptions = MarkerOptions.create()
            .position(pickupLatLng)
            .anchor(0.5f, 0.5f)
            .icon(BitmapDescriptorFactory.instance().fromResource(R.drawable.pp_start))

        mapFragment?.doWhenMapReady { googleMap ->
            googleMap.addMarker(markerOptions)
        }
    }

    private fun putDestinationOnMap(destLatLng: LatLng, address: String) {
        val markerOptions = MarkerOptions.create()
            .position(destLatLng)
            .anchor(0.5f, 0.5f)
            .title(getString(R.string.destination))
            .icon(BitmapDescriptorFactory.instance().fromResource(R.drawable.pp_destination))
            .snippet(address)

        mapFragment?.doWhenMapReady { googleMap ->
            googleMap.addMarker(markerOptions)
        }
    }

    /**
     * The map-ready wrapper means the check on taxiMarker runs only once a map exists.
     */
    private fun putTaxiOnMap(location: LatLng) {
        mapFragment?.doWhenMapReady { googleMap ->
            if (taxiMarker == null) {
                val markerOptions = MarkerOptions.create()
                    .position(location)
                    .anchor(0.5f, 0.5f)
                    .title(getString(R.string.destination))
                    .icon(BitmapDescriptorFactory.instance().fromResource(R.drawable.pp_car))
                taxiMarker = googleMap.addMarker(markerOptions)
            } else {
                taxiMarker?.position = location
            }
        }
    }

    /**
     * Keeps the call sites readable. The first argument is the fixed point (pickup or destination)
     * and the second is the car.
     */
    private fun centerMapOnLocationAndCab(location: LatLng, cabLocation: LatLng) {
        changeCamera(location, cabLocation)
    }

    private fun showChatDialogFragment() {
        // Calling show on a DialogFragment that is already added throws IllegalStateException, so
        // the dialog is shown only when it is fully detached.
        if (!chatFragment.isAdded && !chatFragment.isVisible && !chatFragment.isRemoving) {
            chatFragment.show(parentFragmentManager, "ChatFragment")
        }
    }

    private fun hideChatDialogFragment() {
        if (chatFragment.isVisible) {
            chatFragment.dismiss()
        }
    }

    private fun onCallClick() {
        try {
            // ACTION_DIAL opens the dialer with the number filled in, without placing the call.
            // The catch covers devices that have no activity to handle it.
            val callIntent = Intent(
                Intent.ACTION_DIAL,
                Uri.parse(
                    "tel:" + resources.getString(R.string.go_cab_client_assigned_phone_number)
                )
            )
            startActivity(callIntent)
        } catch (ignored: Exception) {
            Timber.e(ignored)
        }
    }

    private fun showOrderReviewFragment(orderState: OrderState) {
        // Does nothing if there are no active order details. Values are read into orderHistoryItem
        // before resetOrder runs below.
        viewModel.mainViewModel.activeOrderDetails.get()?.let {
            // When createTs is missing, the current time is used in whole seconds; for example,
            // 1,700,000,123,456 ms becomes 1,700,000,123.
            val orderHistoryItem = OrderHistoryItem(
                it.id!!,
                null,
                it.driver,
                it.pickup,
                it.destination,
                orderState,
                null,
                it.createTs ?: (System.currentTimeMillis() / 1000).toInt(),
                it.fare,
                it.paymentType,
                it.card,
                it.voucher
            )
            // Pops back to orderStartFragment but keeps it, so this trip screen leaves the back
            // stack and going back from the review lands on the start screen.
            val navOptionsBuilder = NavOptions.Builder()
                .setPopUpTo(
                    R.id.orderStartFragment,
                    false
                )
                .build()
            (activity as? MainActivity)?.showTitleEnabled(true)
            viewModel.mainViewModel.resetOrder()
            hideChatDialogFragment()
            // findNavControllerSafely may return null, and then no navigation happens.
            findNavControllerSafely()?.navigate(
                OrderTripFragmentDirections.toNavOrderDetails(
                    orderHistoryItem,
                    ReviewSource.END_OF_TRIP
                ),
                navOptionsBuilder
            )
        }
    }

    /**
     * Cancel reasons are looked up by the app language code.
     */
    private fun showCancelOrderDialog() {
        val appLanguage = UiUtils.getAppLanguage(requireContext())
        // If there is no list for the current language, or no reasons at all, a plain OK/Cancel
        // dialog is shown instead, and confirming it sends NoReason.
        viewModel.mainViewModel.clientModel.cancelReasons?.get(appLanguage?.code)?.let {
            OrderCancelDialogFragment(
                it,
                { reason ->
                    viewModel.sendOrderCancel(reason)
                }).show(parentFragmentManager, "OrderCancelDialog")
        } ?: UiUtils.showOkCancelDialog(
            null,
            getString(R.string.cancel_order_message),
            this,
            true,
            null,
            null,
            { viewModel.sendOrderCancel(CancelOrderReason.NoReason.toString()) },
            null
        )
    }

}
