/*
 * Runs the order start screen: a map with pickup and destination, a panel with a reserved driver
 * or a price range, and the moves on to the trip, review, debt retry, payment and address screens.
 * In onViewCreated it registers a broadcast receiver, sets up the child map fragment, wires the
 * drivers list and buttons, and subscribes to view-model LiveData and three Rx subjects;
 * onDestroyView clears those disposables. onActivityCreated runs a chain of start checks (resumed
 * order, debt, registration, welcome), and the first check that takes over stops the rest. After
 * that come the location permission request, the GPS check and then the card and app-review
 * checks, in that order. Map work goes through doWhenMapReady, so it runs once the map object
 * exists; a countdown timer for a reserved driver drives a progress bar and the order button
 * label.
 */
package eu.velromex.client.main.order.start

import android.Manifest
import android.app.Activity
import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.ColorStateList
import android.graphics.Color
import android.location.Location
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.core.widget.addTextChangedListener
import androidx.fragment.app.findNavControllerSafely
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavOptions
import androidx.navigation.Navigation
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.maps.android.ui.IconGenerator
import com.tbruyelle.rxpermissions3.RxPermissions
import eu.velromex.client.BaseFragment
import eu.velromex.client.ClientApplication
import eu.velromex.client.R
import eu.velromex.client.databinding.FragmentOrderStartBinding
import eu.velromex.client.databinding.MarkerDestinationBinding
import eu.velromex.client.databinding.MarkerPickupBinding
import eu.velromex.client.main.MainActivity
import eu.velromex.client.main.MainViewModel
import eu.velromex.client.main.menu.ordershistory.ReviewSource
import eu.velromex.client.main.order.address.SearchAddressFragment
import eu.velromex.client.main.order.start.OrderStartState.*
import eu.velromex.client.utils.BuildConfigHelper
import eu.velromex.client.utils.CountDownTimerDecorator
import eu.velromex.client.utils.GpsUtils
import eu.velromex.client.utils.UiUtils
import eu.velromex.client.utils.canBeRated
import eu.velromex.client.utils.getNewPriceEstimate
import eu.velromex.client.utils.getOldPriceEstimate
import eu.velromex.client.utils.hasDrivers
import eu.velromex.client.utils.isVoucherCorporate
import eu.velromex.client.utils.navigateWhenResumed
import eu.velromex.client.utils.stringResId
import eu.velromex.client.utils.empty
import eu.velromex.client.widget.dialog.AddCardDialogFragment
import eu.velromex.client.widget.dialog.DriverProInfoDialog
import eu.velromex.client.widget.dialog.SearchTaxiDialogFragment
import eu.velromex.client.widget.map.MySupportMapFragment
import eu.velromex.library.repository.model.account.Debt
import eu.velromex.library.repository.model.history.OrderHistoryItem
import eu.velromex.library.repository.model.notification.Notification
import eu.velromex.library.repository.model.order.Address
import eu.velromex.library.repository.model.order.DriverBid
import eu.velromex.library.repository.model.order.DriversNearby
import eu.velromex.library.repository.model.order.OrderDetails
import eu.velromex.library.repository.model.order.OrderState
import eu.velromex.library.repository.model.payment.Cash
import eu.velromex.library.repository.model.payment.PaymentMethods
import eu.velromex.library.storage.sharedprefs.SharedPrefsStorage
import eu.velromex.library.utils.DistanceUtils.commonLatLng
import eu.velromex.library.utils.OnBackPressed
import eu.velromex.library.utils.combineLatest
import eu.velromex.library.utils.hmswrappers.maps.common.BitmapDescriptorFactory
import eu.velromex.library.utils.hmswrappers.maps.common.CameraUpdate
import eu.velromex.library.utils.hmswrappers.maps.common.CancelableCallback
import eu.velromex.library.utils.hmswrappers.maps.common.LatLng
import eu.velromex.library.utils.hmswrappers.maps.common.Map
import eu.velromex.library.utils.hmswrappers.maps.common.Marker
import eu.velromex.library.utils.hmswrappers.maps.common.listener.OnMarkerClickListener
import eu.velromex.library.utils.hmswrappers.maps.common.options.MarkerOptions
import eu.velromex.library.utils.hmswrappers.maps.common.shape.Polyline
import io.reactivex.disposables.CompositeDisposable
import java.math.RoundingMode
import java.util.concurrent.TimeUnit
import timber.log.Timber

/**
 * Implements OnBackPressed so the host can send back presses here, and OnMarkerClickListener,
 * which setupMap registers on the map once it is ready.
 */
class OrderStartFragment : BaseFragment(), OnBackPressed, OnMarkerClickListener {

    /**
     * Scoped to this fragment; its mainViewModel field is filled in onCreateView with the
     * activity-scoped view model, so any code touching viewModel.mainViewModel must run after
     * onCreateView.
     */
    internal val viewModel: OrderStartViewModel by viewModels()

    private lateinit var binding: FragmentOrderStartBinding
    /**
     * Set when SHOW_SEARCH_CAR_DIALOG arrives; while this dialog is visible, back cancels the
     * order instead of going back a step.
     */
    private var searchTaxiDialogFragment: SearchTaxiDialogFragment? = null
    /**
     * Guards showOrderResumeFragment so the trip screen is opened at most once per view;
     * onDestroyView reads it to choose between resetting the view model and showing the title
     * again.
     */
    private var navigatedToOrderTrip = false
    private var isGpsEnabled = false
    /**
     * Last fix seen by the one-shot location observer; null until the first fix, it centres the
     * camera on CLICK_SHOW_LOCATION and is passed as the origin to the address search.
     */
    private var lastReportedLocation: Location? = null
    /**
     * Countdown for the reserved driver; cancelled when a new nearby result arrives, when the
     * pre-order panel closes and in onDestroyView.
     */
    private var reservedDriverCountDownTimer: CountDownTimerDecorator? = null
    /**
     * Created on first access, so the start checks and the card check share one storage instance.
     */
    private val sharedPrefsStorage: SharedPrefsStorage by lazy { createSharedPrefsStorage() }
    /**
     * Replaced by a new list at the start of each drawCurveOnMap and holds only the markers added
     * by that draw.
     */
    private var markers: MutableList<Marker> = mutableListOf()
    /**
     * Kept so the previous curve can be removed before a new one is drawn, leaving at most one
     * curve from this fragment on the map.
     */
    private var lastPolylineDrawn: Polyline? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registered in onCreate, not with the view, so a result from the payment methods screen
        // is still received after the view is rebuilt; only a corporate voucher choice triggers a
        // refetch of nearby drivers.
        setFragmentResultListener("extra.payment.method.request") { _, requestData ->
            val isVoucherCorporate = requestData.getBoolean("extra.payment.method.voucher.corporate")
            if (isVoucherCorporate) viewModel.fetchDriversNearby()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Assigned before the binding gets its variables, so layout expressions that read
        // mainViewModel see the shared activity instance.
        viewModel.mainViewModel = ViewModelProvider(requireActivity()).get(MainViewModel::class.java)
        // Cleared for each new view so that, after coming back to this screen, a driver accept can
        // open the trip screen again.
        navigatedToOrderTrip = false

        binding = FragmentOrderStartBinding.inflate(inflater, container, false)
        binding.model = viewModel
        binding.mainViewModel = viewModel.mainViewModel
        // Without a lifecycle owner, LiveData used in the layout bindings would not push updates
        // into the views.
        binding.lifecycleOwner = this

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Not exported, so other apps cannot deliver broadcasts to this receiver; it is
        // unregistered in onDestroyView.
        ContextCompat.registerReceiver(
            requireActivity(),
            notificationsBroadcastReceiver,
            IntentFilter("NotificationMessage"),
            ContextCompat.RECEIVER_NOT_EXPORTED
        )

        startListenForWaitingDialog(viewModel)

        setupMap()

        binding.apply {

            driversList.adapter = viewModel.driversAdapter
            driversList.layoutManager = LinearLayoutManager(driversList.context).apply {
                // reverseLayout lays items out from the end, so item 0 of the adapter sits at the
                // bottom of the list.
                reverseLayout = true
            }
            // With no item animator, adapter updates redraw rows without change animations.
            driversList.itemAnimator = null

            destEt.addTextChangedListener { }

            // Treats an ACTION_UP whose x falls in the right padding area, where the end drawable
            // sits, as a tap on a clear icon; e.g. width 400 and totalPaddingRight 60 clear the
            // field for any x of 340 or more. It only does this when there is text, and returning
            // false lets normal touch handling continue.
            destEt.setOnTouchListener { _, motionEvent ->
                val len = destEt.text.length
                if (len != 0
                    && motionEvent.action == MotionEvent.ACTION_UP
                    && motionEvent.x >= destEt.width - destEt.totalPaddingRight
                ) {
                    viewModel.onClickClearDestination()
                    true
                } else false
            }

            promotionBanner.setOnClickListener(Navigation.createNavigateOnClickListener(OrderStartFragmentDirections.toNavPaymentMethods()))

            partnersButton.setOnClickListener(Navigation.createNavigateOnClickListener(OrderStartFragmentDirections.toPartnersFragment()))

            // Puts the order button back to its plain green "order taxi" look, which the driver
            // countdown overwrites on each tick.
            nextBtn.setOnClickListener {
                orderTaxiBtn.apply {
                    text = context.resources.getString(R.string.order_taxi)
                    setTextColor(ContextCompat.getColor(requireContext(), R.color.bkg_white))
                    setBackgroundResource(R.drawable.green_button)
                }

                // Ignores the tap while the map is not ready; when mapFragment is null the
                // comparison is false and onClickNext still runs.
                if(mapFragment?.isMapReady == false) return@setOnClickListener

                viewModel.onClickNext()
            }
        }

        startListenForEvents()

        // The flag is read once and cleared, so coming back from a favourite steps the flow back
        // and centres on the pickup only once; the !! requires a pickup address whenever the flag
        // is set.
        if (viewModel.mainViewModel.addressSetFromFav) {
            viewModel.mainViewModel.addressSetFromFav = false
            viewModel.onClickBack()

            val pickupAddress = viewModel.mainViewModel.pickupAddress.value
            val pickupLatLng = pickupAddress?.commonLatLng()
            changeCamera(pickupLatLng!!)
        }

        // The observer is attached before the fetch in checkNearbyDrivers, so the fetched result
        // also updates the panel.
        listenForNearbyDrivers()

        // Fetches again only if the pre-order panel is already visible, as when the view is
        // rebuilt while that panel is open.
        checkNearbyDrivers()
    }

    /**
     * Sets the activity's title, drawer and keep-screen-on state, then runs the start checks in
     * order; each check that navigates or opens a dialog ends the chain.
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        (activity as? MainActivity)?.let { activity ->
            activity.showTitleEnabled(false)

            activity.lockDrawerLayout(false)

            activity.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }

        // A resumed order or a pending debt returns true and stops the chain; an incomplete
        // profile returns false, which also stops it after navigating to the account screen.
        if (checkResumeOrder()) return
        if (checkDebt()) return
        if (!checkRegistrationCompleted()) return
        // Only reached when the profile is complete; location updates start from here.
        checkWelcome()
    }

    /**
     * Observers are removed and the Rx subscriptions are cleared before super, so no callback
     * reaches the binding once the view is gone.
     */
    override fun onDestroyView() {
        viewModel.isPreOrderVisible.removeObservers(viewLifecycleOwner)
        stopListenForLocationData()
        genericEventsCompositeDisposable.clear()
        orderStatusCompositeDisposable.clear()
        driverAcceptCompositeDisposable.clear()
        super.onDestroyView()
        if (navigatedToOrderTrip) {
            // When leaving for the trip screen the view model is reset; on any other exit the
            // title is shown again.
            viewModel.reset()
            navigatedToOrderTrip = false
        } else {
            (activity as? MainActivity)?.showTitleEnabled(true)
        }
        (activity as? MainActivity)?.lockDrawerLayout(true)

        // Stops ticks that would otherwise write to the binding of a destroyed view.
        reservedDriverCountDownTimer?.cancel()

        try {
            // unregisterReceiver throws if the receiver is not registered. The catch lets
            // onDestroyView still end normally.
            requireActivity().unregisterReceiver(notificationsBroadcastReceiver)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Returns true after cancelling when the search dialog is visible; otherwise the view model's
     * onClickBack decides whether the press was handled.
     */
    override fun onBackPressed() =
        if (searchTaxiDialogFragment?.isVisible == true) {
            viewModel.onClickCancelOrder()
            true
        } else
            viewModel.onClickBack()

    override fun onResume() {
        super.onResume()
        // A notification carried in the launching intent is shown on resume and its extra is
        // removed, so it appears only once.
        checkReceivedNotification()
        viewModel.startListenForLocation()
    }

    /**
     * Tags come from drawCurveOnMap: the pickup label opens order options, the destination label
     * is reported handled with no action, and any other marker returns false.
     */
    override fun onMarkerClick(marker: Marker): Boolean {
        return when (marker.tag) {
            "pickup" -> {
                viewModel.onClickOrderOptions()
                true
            }
            "destination" -> {
                true
            }
            else -> false
        }
    }

    /**
     * Reads an OrderDetails extra from the activity intent, using the typed getter on API 33 and
     * later and a cast below it, and returns true whenever the extra is there.
     */
    private fun checkResumeOrder(): Boolean {
        val intent = activity?.intent
        val orderDetails = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent?.getSerializableExtra("extra.resumeorder", OrderDetails::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent?.getSerializableExtra("extra.resumeorder") as? OrderDetails
        }

        return if (orderDetails != null) {
            // Removing the extra keeps the same order from being resumed again when the view is
            // created anew with the same intent.
            activity?.intent?.removeExtra("extra.resumeorder")

            // The !! calls here and on the driver below require the resumed order to carry a state
            // and, when it cannot be rated, a driver.
            val state = orderDetails.state!!
            if (state.canBeRated()) {
                showOrderReviewFragment(orderDetails)
            } else {
                val fare = orderDetails.fare
                // Picks the first positive figure among reported and computed, then falls back to
                // the estimate; e.g. reported 0.0, computed 12.5 and estimate 10.0 give 12.5, and
                // no fare at all gives 0.0.
                val price = when {
                    fare != null -> when {
                        fare.reported > 0.0 -> fare.reported
                        fare.computed > 0.0 -> fare.computed
                        else -> fare.estimate
                    }
                    else -> 0.0
                }
                // The bid uses the driver's pickup time (0 if missing), the chosen price and zero
                // as its third value; orderResumed makes the payment method come from the order.
                showOrderResumeFragment(
                    orderDetails to DriverBid(
                        orderDetails.driver?.pickupTime ?: 0,
                        price,
                        0.0,
                        orderDetails.driver!!
                    ),
                    orderResumed = true
                )
            }
            true
        } else false
    }

    /**
     * Same one-shot intent-extra pattern as checkResumeOrder: a Debt extra is removed and the
     * failed-payment dialog is shown.
     */
    private fun checkDebt(): Boolean {

        val intent = activity?.intent
        val debt = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent?.getSerializableExtra("extra.debt", Debt::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent?.getSerializableExtra("extra.debt") as? Debt
        }

        return if (debt != null) {
            activity?.intent?.removeExtra("extra.debt")

            showDebtDialog(debt)
            true
        } else false
    }

    /**
     * First name, last name and email must all be non-blank; otherwise the account screen opens
     * and false is returned, so the caller stops there.
     */
    private fun checkRegistrationCompleted(): Boolean {
        val account = viewModel.getAccount()
        return if (account.firstName.isNullOrBlank() || account.lastName.isNullOrBlank() || account.email.isNullOrBlank()) {
            findNavControllerSafely()?.navigate(OrderStartFragmentDirections.toNavMyAccount(false))
            false
        } else
            true
    }

    /**
     * On the first pass after registration it only flips the two flags, and location updates are
     * not started in that call; on every later pass it starts them.
     */
    private fun checkWelcome() {
        val registered = sharedPrefsStorage.getBoolean("registered") ?: false
        val viewed = sharedPrefsStorage.getBoolean("welcomeScreen") ?: false
        if (registered && !viewed) {
            sharedPrefsStorage.putBoolean("registered", false)
            sharedPrefsStorage.putBoolean("welcomeScreen", true)
        } else
            startListenForLocationUpdates()
    }

    /**
     * Reached at the end of the location flow. It copies payment methods from the intent into the
     * shared view model and always removes the extra. The add-card prompt is shown at most once,
     * because the addCard flag is stored before the dialog opens, and only when neither the intent
     * nor the shared view model has cards.
     */
    fun checkCards() {
        val intent = activity?.intent
        val paymentMethods = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent?.getSerializableExtra("extra.paymentmethods", PaymentMethods::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent?.getSerializableExtra("extra.paymentmethods") as? PaymentMethods
        }

        if (paymentMethods != null)
            viewModel.mainViewModel.setPaymentMethods(paymentMethods)

        activity?.intent?.removeExtra("extra.paymentmethods")

        val addCard = sharedPrefsStorage.getBoolean("addCard") ?: false
        if (!addCard && (paymentMethods?.cards.isNullOrEmpty()) && (viewModel.mainViewModel.cards.get().isNullOrEmpty())) {
            sharedPrefsStorage.putBoolean("addCard", true)

            AddCardDialogFragment {
                // A navigation failure from the dialog callback is caught and printed instead of
                // ending the callback with an exception.
                try {
                    findNavControllerSafely()?.navigate(OrderStartFragmentDirections.toNavPaymentMethods())
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }.show(parentFragmentManager, "AddCardDialogFragment")
        } else {
            // App review is considered only in passes that do not show the add-card dialog.
            checkAppReview()
        }
    }

    /**
     * Asks only after a cashless order has completed, and at most once per 15 days, because the
     * timestamp is stored before the request; a missing timestamp counts as 0, so the first check
     * always asks.
     */
    private fun checkAppReview() {
        val completed = sharedPrefsStorage.getBoolean("cashlessOrderCompleted") ?: false
        if (completed) {
            val lastAsked = System.currentTimeMillis() - (sharedPrefsStorage.getLong("appReviewLastShown") ?: 0L)
            // E.g. a prompt shown 16 days ago gives 16 × 86,400,000 ms, which is more than 15
            // days, so the review is requested again.
            if (lastAsked > DateUtils.DAY_IN_MILLIS * 15) {
                sharedPrefsStorage.putLong("appReviewLastShown", System.currentTimeMillis())
                viewModel.requestAppReview(requireActivity()) { }
            }
        }
    }

    /**
     * Same one-shot pattern as the other intent checks, but run from onResume, so a notification
     * in a new intent is handled when the screen returns.
     */
    private fun checkReceivedNotification() {
        requireActivity().intent?.extras?.let {
            val notification = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getSerializable("notification_message", Notification::class.java)
            } else {
                @Suppress("DEPRECATION")
                it.getSerializable("notification_message") as? Notification
            }
            notification?.let { notification ->
                requireActivity().intent?.removeExtra("notification_message")
                onNotificationReceived(notification)
            }
        }
    }

    /**
     * Each emission cancels the running countdown first. A result with drivers shows the first
     * driver, reserved, with a new countdown; without drivers the panel shows a price range from
     * estimates or hides the cards.
     */
    private fun listenForNearbyDrivers() {
        viewModel.driverNearby.observe(viewLifecycleOwner) { nearby ->
            nearby?.let {
                binding.apply {
                    reservedDriverCountDownTimer?.cancel()

                    if(nearby.drivers.isNullOrEmpty().not()) {
                        val driver = nearby.drivers!!.first()
                        tvVehicleModel.text = driver.driver.vehicle?.model ?: ""
                        // pickupTime is in seconds and toMinutes truncates, so 150 s shows "2
                        // min".
                        tvDriverEta.text = "${TimeUnit.SECONDS.toMinutes(driver.pickupTime.toLong())} min"

                        tvNewPrice.text = driver.getNewPriceEstimate(viewModel.mainViewModel.paymentMethod.get(), nearby.destinationTariff ?: 0)
                        // The price is shown when the driver has a positive estimate or the
                        // payment method is a corporate voucher.
                        tvNewPrice.isVisible = (driver.costEstimate > 0.0) || (viewModel.mainViewModel.paymentMethod.get()?.isVoucherCorporate() ?: false)

                        // The old price is only considered when there is no destination tariff,
                        // and is shown only when its text differs from the new price.
                        if ((nearby.destinationTariff ?: 0) == 0) {
                            tvOldPrice.text = driver.getOldPriceEstimate()
                            tvOldPrice.isVisible = tvNewPrice.text.toString() != tvOldPrice.text.toString()
                        } else {
                            tvOldPrice.isVisible = false
                        }

                        layoutProDriver.isVisible = true
                        layoutCostEstimate.isVisible = false
                        layoutProDriver.setOnClickListener {
                            // The !! requires a payment method to be set before the driver card is
                            // tapped.
                            DriverProInfoDialog(driver, viewModel.mainViewModel.paymentMethod.get()!!, viewModel.mainViewModel.discountCampaigns.get(), nearby.minPrice)
                                .show(parentFragmentManager, "DriverProInfoDialog")
                        }

                        // The maximum is in milliseconds to match the millisUntilFinished values
                        // the timer writes as progress; e.g. timeout 30 gives a max of 30000.
                        progressBarProTimeout.max = nearby.timeout * 1000
                        progressBarProTimeout.progressTintList = ColorStateList.valueOf(Color.BLACK)
                        progressBarProTimeout.isVisible = true

                        startProTimeoutTimer(nearby.timeout)
                    } else {
                        orderTaxiBtn.apply {
                            text = context.resources.getString(R.string.order_taxi)
                            setTextColor(ContextCompat.getColor(requireContext(), R.color.bkg_white))
                            setBackgroundResource(R.drawable.green_button)
                        }

                        if (nearby.estimates != null) {
                            // Builds the range text from min and max estimates, the destination
                            // tariff (0 if null) and the current payment method.
                            tvNewPrice1.text = getNewPriceEstimate(nearby.estimates!!.min, nearby.estimates!!.max, nearby.destinationTariff ?: 0, viewModel.mainViewModel.paymentMethod.get())

                            if ((nearby.destinationTariff ?: 0) == 0) {
                                tvOldPrice1.text = getOldPriceEstimate(nearby.estimates!!.min, nearby.estimates!!.max)
                                tvOldPrice1.isVisible = tvNewPrice1.text.toString() != tvOldPrice1.text.toString()
                            }

                            layoutProDriver.isVisible = false
                            layoutCostEstimate.isVisible = true
                            progressBarProTimeout.isVisible = false
                        } else {
                            // With neither drivers nor estimates, every price and driver view is
                            // hidden, including the outer card.
                            layoutProDriver.isVisible = false
                            layoutCostEstimate.isVisible = false
                            cardProDriver.isVisible = false
                            progressBarProTimeout.isVisible = false
                        }
                    }
                }
            }
        }
    }

    /**
     * Cancels any previous timer so only one counts down; onTick writes the milliseconds left as
     * progress, so the bar drains towards zero.
     */
    private fun startProTimeoutTimer(timeout: Int) {
        reservedDriverCountDownTimer?.cancel()

        reservedDriverCountDownTimer = object : CountDownTimerDecorator(timeout * 1000L, 10) {
            override fun onTick(millisUntilFinished: Long) {
                binding.progressBarProTimeout.progress = millisUntilFinished.toInt()

                binding.orderTaxiBtn.apply {
                    // Adding 1 to the whole seconds keeps the label from reaching 0 before
                    // onFinish; e.g. 29,999 ms left shows 30 and 400 ms left shows 1.
                    text = String.format(context.resources.getString(R.string.accept_driver_accept), millisUntilFinished / 1000 + 1)
                    setTextColor(ContextCompat.getColor(requireContext(), R.color.bkg_white))
                    setBackgroundResource(R.drawable.green_button)
                }
            }

            override fun onFinish() {
                // Closing the pre-order panel makes the combined observer in startListenForEvents
                // clear the map and release the reserved driver.
                viewModel.isPreOrderVisible.postValue(false)
            }

        }
        reservedDriverCountDownTimer?.start()
    }

    private fun releaseDriver() {
        // Only releases when the current nearby value has drivers, so no release call goes out
        // when nothing was reserved.
        if (viewModel.driverNearby.value.hasDrivers()) viewModel.releaseDriverNearby()
    }

    /**
     * Cancels the countdown; callers pass true when the reserved driver must also be given up, as
     * when the panel closes or the user declines a destination.
     */
    fun stopProTimer(releaseDriver: Boolean = false) {
        reservedDriverCountDownTimer?.cancel()

        if (releaseDriver) releaseDriver()
    }

    private fun pauseProTimer() {
        // Paused instead of cancelled when the search dialog opens.
        reservedDriverCountDownTimer?.pause()
    }

    private fun checkNearbyDrivers() {
        if (viewModel.isPreOrderVisible.value == true) viewModel.fetchDriversNearby()
    }

    /**
     * Both paths that deliver a notification, the launching intent and the in-app broadcast, end
     * here.
     */
    private fun onNotificationReceived(notification: Notification) {
        UiUtils.showNotificationDialog(notification, this)

        UiUtils.playOrderReceiveSound()
    }

    /**
     * Handles the GPS resolution dialog: OK goes straight on to checkCards, and cancel shows an
     * info dialog whose button opens location settings and then calls checkCards. Returning from
     * settings calls checkCards again through requestEnableLocationActivity; the stored addCard
     * flag keeps the add-card prompt from appearing twice.
     */
    private fun onRequestEnableLocationResult(result: ActivityResult) {
        when (result.resultCode) {
            Activity.RESULT_OK -> {
                isGpsEnabled = true
                checkCards()
            }
            Activity.RESULT_CANCELED -> {
                isGpsEnabled = false
                UiUtils.showInfoDialog(
                    getString(R.string.loc_prov_disabled_title),
                    getString(R.string.loc_prov_disabled_msg),
                    this
                ) {
                    Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS).run {
                        requestEnableLocationActivity.launch(this)
                    }
                    checkCards()
                }
            }
            else -> {
                /* ignore */
            }
        }
    }

    /**
     * Stores the order and the chosen bid in the shared view model for the trip screen; for a
     * resumed order the payment method becomes the order's card, else its voucher, else Cash.
     */
    private fun showOrderResumeFragment(orderDetails: Pair<OrderDetails, DriverBid>, orderResumed: Boolean) {
        // A second accept emission, or a resume after an accept, does nothing once the flag is
        // set.
        if (navigatedToOrderTrip) return
        navigatedToOrderTrip = true
        viewModel.mainViewModel.activeOrderDetails.set(orderDetails.first)
        viewModel.mainViewModel.selectedDriverBid.set(orderDetails.second)
        if (orderResumed)
            viewModel.mainViewModel.paymentMethod.set(orderDetails.first.card
                    ?: orderDetails.first.voucher ?: Cash)
        val navController = findNavControllerSafely()
        if (navController != null)
            navController.navigateWhenResumed(lifecycle, OrderStartFragmentDirections.toOrderTripFragment())
        // Clears markers and curves so they are not left on the map when this screen is shown
        // again.
        mapFragment?.doWhenMapReady {
            it.clear()
        }
    }

    /**
     * Builds a history item from the order, with null for two fields, and falls back to the
     * current epoch seconds when there is no creation time; the !! calls require an id and a
     * state.
     */
    private fun showOrderReviewFragment(orderDetails: OrderDetails) {

        val orderHistoryItem = OrderHistoryItem(
            orderDetails.id!!,
            null,
            orderDetails.driver,
            orderDetails.pickup,
            orderDetails.destination,
            orderDetails.state!!,
            null,
            orderDetails.createTs ?: (System.currentTimeMillis() / 1000L).toInt(),
            orderDetails.fare,
            orderDetails.paymentType,
            orderDetails.card,
            orderDetails.voucher
        )

        // Pops back to this fragment without removing it, so back from the review returns to order
        // start.
        val navOptions = NavOptions.Builder()
            .setPopUpTo(
                R.id.orderStartFragment,
                false
            )
            .build()

        (activity as? MainActivity)?.also { activity ->
            activity.showTitleEnabled(true)
            activity.lockDrawerLayout(true)
        }
        // Title and drawer are restored first because onDestroyView only restores the title when
        // not going to the trip.
        findNavControllerSafely()?.navigate(
            OrderStartFragmentDirections.toNavOrderDetails(
                orderHistoryItem,
                ReviewSource.END_OF_TRIP
            ), navOptions
        )
    }

    /**
     * The dialog's confirm action opens the retry-payment screen with this debt.
     */
    private fun showDebtDialog(debt: Debt) {
        UiUtils.showInfoDialog(
            getString(R.string.last_payment_failed),
            getString(R.string.last_payment_failed_message),
            this
        ) {
            findNavControllerSafely()?.navigate(OrderStartFragmentDirections.toRetryPaymentFragment(debt))
        }
    }

    /**
     * Opens the address search as a dialog with the selection type and the last location as
     * origin; in edit mode it is prefilled with the current address, which the !! requires to be
     * set.
     */
    internal fun showSearchAddressDialog(addressType: SearchAddressFragment.SelectionType, isEditAddress: Boolean = false) {
        val searchAddFragment = SearchAddressFragment()
        searchAddFragment.selectionType = addressType
        searchAddFragment.origin = lastReportedLocation

        if (isEditAddress) {
            val editAddress =
                when (addressType) {
                    SearchAddressFragment.SelectionType.PICKUP -> viewModel.mainViewModel.pickupAddress.value
                    else -> viewModel.mainViewModel.destinationAddress.value
                }
            searchAddFragment.extraAddress = editAddress!!
        }

        // Each type gets its own request key, and registering a listener again for the same key
        // replaces the old one, so repeated opens do not stack handlers.
        searchAddFragment.requestKey =
            when (addressType) {
                SearchAddressFragment.SelectionType.PICKUP -> "extra.address.pickup.request"
                else -> "extra.address.destination.request"
            }
        // The listener is registered on parentFragmentManager, the same manager that shows the
        // dialog, so the dialog's result for this key arrives here; a missing address is ignored.
        setFragmentResultListener(searchAddFragment.requestKey) { requestKey: String, requestData: Bundle ->
            val address = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                requestData.getSerializable("extra.address", Address::class.java)
            } else {
                @Suppress("DEPRECATION")
                requestData.getSerializable("extra.address") as? Address
            }

            address?.let {
                when (requestKey) {
                    "extra.address.pickup.request" -> {
                        viewModel.mainViewModel.pickupAddress.value = it
                        // A new pickup only moves the camera; a new destination also refetches
                        // drivers because prices and distance depend on it.
                        changeCamera(it.commonLatLng())
                    }
                    "extra.address.destination.request" -> {
                        viewModel.mainViewModel.destinationAddress.value = it
                        viewModel.fetchDriversNearby()
                    }
                }
            }

        }
        searchAddFragment.show(parentFragmentManager, "SearchAddressFragment")
    }

    /**
     * Two combined LiveData streams drive the drawer lock and the map mode, then the three Rx
     * listeners are started.
     */
    private fun startListenForEvents() {
        // show/hide drawer
        combineLatest(
            viewModel.isPreOrderVisible,
            viewModel.isDriversListCardVisible
        ) { start, drivers -> start!! to drivers!! }
            .observe(viewLifecycleOwner) {
                (activity as MainActivity).lockDrawerLayout(it.first || it.second,true)
            }

        // draw car curve
        combineLatest(
            viewModel.driverNearby,
            viewModel.isPreOrderVisible
        ) { nearby, preorder ->
            nearby to preorder!!
        }.observe(viewLifecycleOwner) { nearbyAndPreOrderPair ->
            val nearby = nearbyAndPreOrderPair.first
            // The !! in the combiner above means this observer needs isPreOrderVisible to hold a
            // value before it runs.
            val preOrder = nearbyAndPreOrderPair.second

            // Map drag callbacks are off while the pre-order panel is up, so dragging then does
            // not geocode a new pickup.
            mapFragment?.setCallbackEventsEnabled(!preOrder)
            mapFragment?.doWhenMapReady {
                it.uiSettings.isAllGesturesEnabled = true
                if (preOrder) {
                    it.clear()
                    drawCurveOnMap(it, nearby)
                } else {
                    it.clear()
                    // Leaving pre-order needs a pickup address; the !! throws without one.
                    val pickupLatLng = viewModel.mainViewModel.pickupAddress.value!!.commonLatLng()
                    changeCamera(pickupLatLng)
                }
            }

            if(!preOrder) {
                // Closing the panel for any reason also stops the countdown and releases the
                // reserved driver.
                stopProTimer(true)
            }
        }

        startListenForGenericEvents()
        startListenForDriverAccept()
        startListenForOrderStatus()
    }

    /**
     * Holds the generic-event subscription; cleared on each restart and in onDestroyView.
     */
    private val genericEventsCompositeDisposable = CompositeDisposable()

    private fun startListenForGenericEvents() {
        // Clearing first means a restart after an error leaves a single active subscription.
        genericEventsCompositeDisposable.clear()
        genericEventsCompositeDisposable.add(
            viewModel.eventsSubject.subscribe(
                { event ->
                    try {

                        // Events are pairs of an event type and an optional payload; the cases
                        // below cast the payload to what each one needs.
                        when (event.first) {
                            CLICK_SHOW_LOCATION -> {
                                // Re-arms the one-shot location observer, so the next fix also
                                // recentres, and uses the last known fix at once if there is one.
                                startListenForLocationData()
                                val location = lastReportedLocation
                                if (location != null) {
                                    val latLng = LatLng(location.latitude, location.longitude)
                                    changeCamera(latLng)
                                    viewModel.getGeocodeAddress(latLng)
                                }
                            }

                            CLICK_PICKUP -> {
                                showSearchAddressDialog(SearchAddressFragment.SelectionType.PICKUP)
                            }
                            CLICK_DESTINATION -> {
                                showSearchAddressDialog(SearchAddressFragment.SelectionType.DESTINATION)
                            }
                            CLICK_ORDER_OPTIONS -> {
                                findNavControllerSafely()?.navigate(OrderStartFragmentDirections.toOrderOptionsFragment())
                            }
                            CLICK_SAVE_FAVOURITE -> {
                                findNavControllerSafely()?.run {
                                    // A null pickup makes this cast throw; the surrounding catch
                                    // prints it and no navigation happens.
                                    val pickupAddress = viewModel.mainViewModel.pickupAddress.value as Address
                                    val note = viewModel.mainViewModel.orderNotes.get()
                                    navigate(
                                        OrderStartFragmentDirections.toSaveFavouriteAddress(pickupAddress, note.orEmpty())
                                    )
                                }
                            }
                            CLICK_PAYMENT -> {
                                findNavControllerSafely()?.navigate(OrderStartFragmentDirections.toNavPaymentMethods())
                            }
                            CLICK_CANCEL -> {
                                UiUtils.showOkCancelDialog(
                                    message = getString(R.string.cancel_order_message),
                                    fragment = this, yesNo = true,
                                    callbackPositive = { viewModel.onClickCancelOrder() }
                                )
                            }
                            SHOW_PICKUP_NUMBER -> {
                                showSearchAddressDialog(SearchAddressFragment.SelectionType.PICKUP, true)
                            }
                            SHOW_DESTINATION_NUMBER -> {
                                showSearchAddressDialog(SearchAddressFragment.SelectionType.DESTINATION, true)
                            }
                            SHOW_MISSING_PICKUP -> {
                                UiUtils.showInfoDialog(
                                    message = getString(R.string.set_destination_pickup),
                                    fragment = this
                                ) { viewModel.onClickBack() }
                            }
                            SHOW_MISSING_DESTINATION -> {
                                // A true payload shows an info dialog and steps back; false, null
                                // or a non-Boolean payload offers the destination search, and
                                // declining stops the countdown and releases the driver.
                                if (event.second as? Boolean ?: false) {
                                    UiUtils.showInfoDialog(
                                        message = getString(R.string.set_destination_toast),
                                        fragment = this
                                    ) { viewModel.onClickBack() }
                                } else {
                                    UiUtils.showOkCancelDialog(
                                        message = getString(R.string.pro_dialog_destination_mandatory),
                                        fragment = this,
                                        positiveAction = R.string.ok,
                                        negativeAction = R.string.no_thank_you,
                                        callbackPositive = { showSearchAddressDialog(SearchAddressFragment.SelectionType.DESTINATION) },
                                        callbackNegative = { stopProTimer(true) }
                                    )
                                }
                            }
                            SHOW_SEARCH_CAR_DIALOG -> {
                                // The Boolean payload picks the flexi or normal search message;
                                // the dialog's cancel button cancels the order.
                                searchTaxiDialogFragment = UiUtils.showSearchTaxiDialog(
                                    if (event.second as Boolean) getString(R.string.searching_taxi_flexi_msg) else getString(
                                        R.string.searching_taxi_msg
                                    ),
                                    this
                                ) { viewModel.onClickCancelOrder() }

                                // The reserved-driver countdown is held while the search runs.
                                pauseProTimer()
                            }
                            DISMISS_SEARCH_CAR_DIALOG -> {
                                searchTaxiDialogFragment?.dismiss()
                            }
                            VOUCHER_AMOUNT_LOW -> {
                                UiUtils.showInfoDialog(
                                    message = getString(R.string.err_amount_low),
                                    fragment = this
                                ) { findNavControllerSafely()?.navigate(OrderStartFragmentDirections.toNavPaymentMethods()) }
                            }
                            VOUCHER_INVALID -> {
                                UiUtils.showInfoDialog(
                                    message = getString(R.string.err_voucher_invalid),
                                    fragment = this
                                )
                            }
                            GENERAL_ERROR -> {
                                UiUtils.showInfoDialog(
                                    message = getString(R.string.err_search_taxi),
                                    fragment = this
                                )
                            }
                            PAYMENT_FAILED -> {
                                // The payload must be a Debt for this cast to pass.
                                showDebtDialog(event.second as Debt)
                            }
                            DISCOUNT_BANNER_CLICK -> {
                                findNavControllerSafely()?.navigate(OrderStartFragmentDirections.toNavPaymentMethods())
                            }
                            else -> {}
                        }
                    } catch (e: Exception) {
                        // Catching per event keeps the subscription alive when one handler throws.
                        e.printStackTrace()
                    }
                },
                {
                    it.printStackTrace()
                    // On an error signal the stream is subscribed again through the same method.
                    startListenForGenericEvents()
                })
        )
    }

    /**
     * Holds the driver-accept subscription; cleared on restart and in onDestroyView.
     */
    private val driverAcceptCompositeDisposable = CompositeDisposable()

    private fun startListenForDriverAccept() {
        driverAcceptCompositeDisposable.clear()
        driverAcceptCompositeDisposable.add(
            viewModel.orderDriverAcceptSubject.subscribe(
                {
                    try {
                        // Each accept carries the order and the accepted bid; orderResumed is
                        // false, so the payment method chosen on this screen is kept.
                        showOrderResumeFragment(it, false)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                },
                {
                    it.printStackTrace()
                    startListenForDriverAccept()
                })
        )
    }

    /**
     * Holds the order-status subscription; cleared on restart and in onDestroyView.
     */
    private val orderStatusCompositeDisposable = CompositeDisposable()

    private fun startListenForOrderStatus() {
        orderStatusCompositeDisposable.clear()
        orderStatusCompositeDisposable.add(
            viewModel.orderStatusSubject.subscribe(
                { response ->
                    try {
                        when (response.orderState) {
                            OrderState.DriversAnnounced -> {
                                UiUtils.playOrderReceiveSound()
                                // The sound always plays; a system notification is added only
                                // while the app is paused.
                                if (ClientApplication.appIsPaused) {
                                    UiUtils.showSystemNotification(
                                        requireContext(),
                                        Notification(
                                            "order_status_local",
                                            getString(R.string.car_found_title),
                                            getString(R.string.car_found_message),
                                            null,
                                            "order_status"
                                        )
                                    )
                                }
                            }
                            OrderState.Timeout -> {
                                // The !! requires a last order request. Under the flavour check
                                // the message depends on whether the last order had bids and
                                // closing it refetches drivers; otherwise the user can retry the
                                // order or just refetch.
                                if (BuildConfigHelper.run { viewModel.lastOrderRequest!!.flavour.isVelroMexFlavor() }) {
                                    UiUtils.showInfoDialog(
                                        message = getString(
                                            when {
                                                viewModel.lastOrderHadBids -> R.string.err_accept_timeout
                                                else -> R.string.err_no_car_available
                                            }
                                        ),
                                        fragment = this
                                    ) { viewModel.fetchDriversNearby() }
                                } else {
                                    UiUtils.showOkCancelDialog(
                                        message = getString(R.string.err_no_car_available_retry),
                                        fragment = this,
                                        yesNo = true,
                                        callbackPositive = {
                                            viewModel.onClickNext()
                                        },
                                        callbackNegative = {
                                            viewModel.fetchDriversNearby()
                                        }
                                    )
                                }
                                (requireActivity().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancel(1605469743)
                            }
                            OrderState.Canceled -> {
                                // Only a cancel with a reason shows a dialog, and closing it
                                // refetches drivers.
                                response.cancelReason?.let {
                                    UiUtils.showInfoDialog(
                                        message = getString(it.stringResId()),
                                        fragment = this
                                    ) { viewModel.fetchDriversNearby() }
                                }
                            }
                            else -> {
                                //ignore
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                },
                {
                    it.printStackTrace()
                    startListenForOrderStatus()
                })
        )
    }

    /**
     * Dragging the map shows the searching text; the drag end stops following device location, so
     * a later fix does not move the camera back, and geocodes the new centre.
     */
    private val supportMapCallback = object : MySupportMapFragment.SupportMapEvents {
        override fun dragStart() {
            viewModel.setIsSearching(getString(R.string.searching))
        }

        override fun dragEnd(latLng: LatLng) {
            stopListenForLocationData()
            viewModel.getGeocodeAddress(latLng)
        }
    }

    /**
     * Handles in-app "NotificationMessage" broadcasts the same way as a notification found in the
     * launching intent.
     */
    private val notificationsBroadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent != null) {
                val notification = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    intent.getSerializableExtra("notification_message", Notification::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    intent.getSerializableExtra("notification_message") as? Notification
                }
                notification?.let {
                    onNotificationReceived(it)
                }
            }
        }
    }

    /**
     * One-shot observer: it handles the first fix and then removes itself. runCatching absorbs the
     * exception viewLifecycleOwner throws when the map becomes ready while the fragment has no
     * view.
     */
    private fun startListenForLocationData() {
        runCatching {
            viewModel.locationData.observe(viewLifecycleOwner) { location ->
                lastReportedLocation = location
                stopListenForLocationData()
                // With a non-empty pickup the camera goes to the pickup, otherwise to the device
                // fix, which is then geocoded into an address. Either move happens only when
                // isPreOrderVisible is false; null moves nothing.
                if (viewModel.mainViewModel.pickupAddress.value != null && viewModel.mainViewModel.pickupAddress.value != viewModel.mainViewModel.emptyAddress) {
                    if (viewModel.isPreOrderVisible.value == false) {
                        val pickupLatLng = LatLng((viewModel.mainViewModel.pickupAddress.value as Address).lat, (viewModel.mainViewModel.pickupAddress.value as Address).long)
                        changeCamera(pickupLatLng)
                    }
                } else {
                    if (viewModel.isPreOrderVisible.value == false) {
                        val latLng = LatLng(location.latitude, location.longitude)
                        changeCamera(latLng)
                        viewModel.getGeocodeAddress(latLng)
                    }
                }
            }
        }
    }

    private fun stopListenForLocationData() {
        viewModel.locationData.removeObservers(viewLifecycleOwner)
    }

    /**
     * Each non-empty address gets two markers: a round pin centred on the point and a text label
     * drawn to a bitmap with IconGenerator. The curve and the camera framing are added only when
     * both exist.
     */
    private fun drawCurveOnMap(map: Map, driversNearby: DriversNearby?) {
        val pickupAddress = viewModel.mainViewModel.pickupAddress.value
        val destinationAddress = viewModel.mainViewModel.destinationAddress.value

        val locations: Pair<Address?, Address?> = pickupAddress to destinationAddress
        var pickupAdded = false
        var destinationAdded = false

        markers = mutableListOf()
        locations.first?.let { pickup ->
            if (pickup.empty().not()) {
                val option = MarkerOptions.Factory.create()
                map.addMarker(option
                    .position(pickup.commonLatLng())
                    .anchor(0.5f, 0.5f)
                    .icon(BitmapDescriptorFactory.Provider
                        .instance().fromResource(R.drawable.pp_start)
                    )
                )?.let { markers.add(it) }

                val pickupName =
                    if (pickup.establishment.isNullOrBlank().not()) pickup.establishment else pickup.address

                //get pickup time of closest driver
                val pickupTime: Int = driversNearby?.drivers?.firstOrNull()?.pickupTime ?: 0

                val iconGenerator = IconGenerator(context)
                val markerPickup = MarkerPickupBinding.inflate(layoutInflater, null, false)
                markerPickup.layoutEta.isVisible = pickupTime != 0
                markerPickup.tvEta.text = pickupTime.toString()

                markerPickup.tvPickup.text = pickupName
                iconGenerator.setContentView(markerPickup.root)
                iconGenerator.setBackground(null)

                // An anchor v of -0.4 puts the label below the pin point, and the destination
                // label's 1.4 puts it above.
                map.addMarker(MarkerOptions.Factory.create().position(pickup.commonLatLng()).anchor(0.5f, -0.4f).icon(
                        (BitmapDescriptorFactory.Provider
                            .instance().fromBitmap(iconGenerator.makeIcon("Pickup"))))
                )?.apply {
                    tag = "pickup"
                    markers.add(this)
                }
                pickupAdded = true
            }
        }
        locations.second?.let { destination ->
            if (destination.empty().not()) {
                val option = MarkerOptions.Factory.create()
                map.addMarker(option
                    .position(destination.commonLatLng())
                    .anchor(0.5f, 0.5f)
                    .icon(BitmapDescriptorFactory.Provider
                        .instance().fromResource(R.drawable.pp_destination)
                    )
                )?.let { markers.add(it) }

                val destinationName =
                    if (destination.establishment.isNullOrBlank().not()) destination.establishment else destination.address

                val iconGenerator = IconGenerator(context)

                val destinationMarker = MarkerDestinationBinding.inflate(layoutInflater, null, false).apply {
                    tvDestination.text = destinationName
                    // Distance is divided by 1000 and rounded up to one decimal place; with no
                    // distance the text falls back to 0.0 km.
                    tvDistance.text = "${driversNearby?.distance?.div(1000)?.toBigDecimal()?.setScale(1, RoundingMode.UP)?.toDouble() ?: 0.0f} km"
                    // Duration is divided by 60 and rounded up to one decimal, then toInt drops
                    // the decimal, so the label shows whole minutes; with no duration it reads 0
                    // min.
                    tvEta.text = "${(driversNearby?.duration?.div(60))?.toBigDecimal()?.setScale(1, RoundingMode.UP)?.toInt() ?: 0} min"
                }

                iconGenerator.setContentView(destinationMarker.root)
                iconGenerator.setBackground(null)

                map.addMarker(MarkerOptions.Factory.create().position(destination.commonLatLng()).anchor(0.5f, 1.4f).icon(BitmapDescriptorFactory.Provider
                        .instance().fromBitmap(iconGenerator.makeIcon("Destination"))))
                    ?.apply {
                        tag = "destination"
                        markers.add(this)
                    }
                destinationAdded = true
            }
        }

        // Both markers are needed, which is why the !! calls below are reached only with both
        // addresses present.
        if (pickupAdded && destinationAdded) {
            lastPolylineDrawn?.remove()
            lastPolylineDrawn = UiUtils.drawCurveOnMap(requireContext(), map, locations.first!!.commonLatLng(), locations.second!!.commonLatLng())
            // Frames the camera between the pickup and the destination after the curve is drawn.
            changeCamera(locations.first!!.commonLatLng(), locations.second!!.commonLatLng())
        }
    }

    /**
     * Puts a new map fragment into mapFrameLayout through the child fragment manager and registers
     * the drag callback. Once the map is ready it is styled, stored on the fragment, starts the
     * one-shot location observer, hides the built-in controls and routes marker clicks here.
     */
    private fun setupMap() {
        //Obtain the Map object, all operations on the Map object depend on the Map object

        val mapFragment = MySupportMapFragment.newInstance().apply {

            val transaction = this@OrderStartFragment.childFragmentManager.beginTransaction()
            transaction.replace(R.id.mapFrameLayout, this)
            transaction.commit()

            registerEventsCallback(supportMapCallback)
            doWhenMapReady { huaweiMap ->

                Timber.d("Huawei fing maps!!!")
                UiUtils.styleMap(huaweiMap, this@OrderStartFragment.requireContext())

                setMap(huaweiMap)

                startListenForLocationData()

                huaweiMap.uiSettings.apply {
                    isZoomControlsEnabled = false
                    isCompassEnabled = false
                    isMyLocationButtonEnabled = false
                    isAllGesturesEnabled = true
                }

                huaweiMap.setOnMarkerClickListener(this@OrderStartFragment)
            }
        }

        // The field is set after the ready callback is queued; code that reads mapFragment before
        // this line sees null and skips its map work.
        this.mapFragment = mapFragment
    }

    private var mapFragment: MySupportMapFragment? = null

    /**
     * GpsUtils gets the intent-sender launcher for a resolution dialog. If GPS stays off, an info
     * dialog offers the location settings; if it is on, the card check runs.
     */
    private fun checkGpsStatus() {
        val gpsUtils = GpsUtils(this)
        gpsUtils.turnGPSOn(requestEnableLocationIntent, object : GpsUtils.OnGpsListener {
            override fun gpsStatus(isGpsEnabled: Boolean) {

                this@OrderStartFragment.isGpsEnabled = isGpsEnabled

                if (!isGpsEnabled) {
                    //Enable GPS
                    UiUtils.showInfoDialog(
                        getString(R.string.loc_prov_disabled_title),
                        getString(R.string.loc_prov_disabled_msg),
                        this@OrderStartFragment
                    ) { requestEnableLocationActivity.launch(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)) }
                } else {
                    this@OrderStartFragment.checkCards()
                }
            }
        })
    }

    /**
     * Both launchers are created as property initialisers because registerForActivityResult must
     * be called before the fragment is created; the settings screen's result is not read, and
     * checkCards always runs.
     */
    internal val requestEnableLocationActivity =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            checkCards()
        }

    private val requestEnableLocationIntent =
        registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) {
            onRequestEnableLocationResult(it)
        }

    /**
     * Requests fine location. If granted, updates start and the GPS check follows; if denied, an
     * info dialog is shown and closing it still goes on to checkCards.
     */
    private fun startListenForLocationUpdates() {
        RxPermissions(this)
            .requestEach(Manifest.permission.ACCESS_FINE_LOCATION)
            .subscribe(
                { response ->
                    if (response.granted) {
                        viewModel.startListenForLocation()
                        checkGpsStatus()
                    } else {
                        UiUtils.showInfoDialog(
                            getString(R.string.loc_permission_disabled_title),
                            getString(R.string.loc_permission_disabled_msg),
                            this
                        ) { checkCards() }
                    }
                },
                { it.printStackTrace() })
    }

    /**
     * Every camera move funnels into this overload and is queued until the map is ready.
     */
    private fun changeCamera(update: CameraUpdate, callback: CancelableCallback? = null) {
        mapFragment?.doWhenMapReady {
            it.animateCamera(update, callback)
        }
    }

    private fun changeCamera(latLng: LatLng) {
        mapFragment?.doWhenMapReady {
            changeCamera(UiUtils.centerCameraUpdate(latLng))
        }
    }

    private fun changeCamera(start: LatLng, end: LatLng) {
        try {
            // Takes the point a quarter of the way from start to end; e.g. start latitude 10 and
            // end 14 give 10 - (10 - 14) / 4 = 11.
            val middle = LatLng(start.latitude - (start.latitude - end.latitude) / 4, start.longitude - (start.longitude - end.longitude) / 4)
            mapFragment?.doWhenMapReady { map ->
                changeCamera(UiUtils.centerCameraUpdate(requireContext(), map, middle, end), object : CancelableCallback {
                    override fun onFinish() {}
                    override fun onCancel() {}
                })
            }
        } catch (e: Exception) {
            // Any exception from building the update is printed and the camera stays where it is.
            e.printStackTrace()
        }
    }
}
