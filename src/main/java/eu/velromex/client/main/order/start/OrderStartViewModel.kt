/*
 * Backs the flow of starting a ride order. It checks pickup, destination and payment held on
 * mainViewModel, fetches nearby drivers, sends the order request, then polls the order's status
 * and turns each status into UI events. Most user actions become a pair of OrderStartState and an
 * optional payload on eventsSubject, and LiveData flags switch the pre-order and driver-list cards
 * on and off. onClickNext leads to fetchDriversNearby, onClickRequestOrder leads to
 * sendOrderRequest, a chosen bid in driversAdapter calls sendOrderAcceptDriver, and cancel goes
 * through sendOrderCancel. These last three share currentOrderId, and mainViewModel must be
 * assigned before any handler runs.
 */
package eu.velromex.client.main.order.start

import android.app.Activity
import android.location.Geocoder
import android.location.Location
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import eu.velromex.client.BaseViewModel
import eu.velromex.client.ClientApplication
import eu.velromex.client.adapter.DriverAdapter
import eu.velromex.client.main.MainViewModel
import eu.velromex.client.main.PaymentCallbacks
import eu.velromex.client.main.order.start.OrderStartState.*
import eu.velromex.client.utils.BuildConfigHelper
import eu.velromex.client.utils.empty
import eu.velromex.client.utils.hasDrivers
import eu.velromex.client.utils.isValidAddress
import eu.velromex.client.utils.isVoucherCorporateFixed
import eu.velromex.library.di.VelroMexLibrary
import eu.velromex.library.network.exceptions.NegativeBalanceException
import eu.velromex.library.network.exceptions.PositiveDebtException
import eu.velromex.library.network.exceptions.VoucherNotValidException
import eu.velromex.library.repository.model.account.ClientModel
import eu.velromex.library.repository.model.account.Debt
import eu.velromex.library.repository.model.order.Address
import eu.velromex.library.repository.model.order.DriverBid
import eu.velromex.library.repository.model.order.DriversNearby
import eu.velromex.library.repository.model.order.OrderDetails
import eu.velromex.library.repository.model.order.OrderRequest
import eu.velromex.library.repository.model.order.OrderRequestResponse
import eu.velromex.library.repository.model.order.OrderState
import eu.velromex.library.repository.model.order.OrderStatusResponse
import eu.velromex.library.repository.model.payment.Card
import eu.velromex.library.repository.model.payment.Cash
import eu.velromex.library.repository.model.payment.PaymentType
import eu.velromex.library.repository.model.payment.Voucher
import eu.velromex.library.utils.hmswrappers.maps.common.LatLng
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Locale

class OrderStartViewModel: BaseViewModel() {
	/**
	 * lateinit, so any handler called before assignment throws; pickup, destination, payment
	 * method, notes and options are all read from and written to it.
	 */
	lateinit var mainViewModel: MainViewModel
	/**
	 * Kept apart from the base compositeDisposable, so that reset, cancel and terminal order
	 * states, which clear that one, leave location updates running; only onCleared disposes it.
	 */
	private val locationCompositeDisposable = CompositeDisposable()
	private val orderInteractor = VelroMexLibrary.getClientOrderInteractor()
	private val accountInteractor = VelroMexLibrary.getClientAccountInteractor()
	private val systemInteractor = VelroMexLibrary.getSystemServicesInteractor()
	/**
	 * 0 means the server has not yet answered the order request; sendOrderRequest sets it from the
	 * reply and reset puts it back to 0.
	 */
	private var currentOrderId = 0L
	// The order request of the search that is open, kept so a cancel sent before its reply waits for the id
	private var pendingOrderRequest: Single<OrderRequestResponse>? = null
	/**
	 * Raised by each getGeocodeAddress call; a finished lookup applies its result only if no newer
	 * call has raised it since.
	 */
	private var geocodeRequest = 0

	/**
	 * The payload depends on the state: a Boolean for SHOW_MISSING_DESTINATION (whether a
	 * destination is required) and SHOW_SEARCH_CAR_DIALOG (whether drivers are nearby), a Debt for
	 * PAYMENT_FAILED, otherwise null.
	 */
	val eventsSubject = PublishSubject.create<Pair<OrderStartState, Any?>>()
	val orderDriverAcceptSubject = PublishSubject.create<Pair<OrderDetails, DriverBid>>()
	/**
	 * Gets Unknown when a request is subscribed, each forwarded polled status, and a Canceled made
	 * locally after a cancel completes.
	 */
	var orderStatusSubject: PublishSubject<OrderStatusResponse> = PublishSubject.create<OrderStatusResponse>()
	/**
	 * Reset to false by every sendOrderRequest and set true once a DriversAnnounced status carries
	 * bids.
	 */
	var lastOrderHadBids = false
	var lastOrderRequest: OrderRequest? = null

	var locationData: MutableLiveData<Location> = MutableLiveData<Location>()
	var isPreOrderVisible: MutableLiveData<Boolean> = MutableLiveData(false)
	var isDriversListCardVisible: MutableLiveData<Boolean> = MutableLiveData(false)
	var driverNearby = MutableLiveData<DriversNearby>()

	/**
	 * The adapter calls sendOrderAcceptDriver with the bid the user picks; reset builds a new
	 * adapter.
	 */
	var driversAdapter: DriverAdapter = DriverAdapter(::sendOrderAcceptDriver)

	val changePaymentCallback: PaymentCallbacks = object : PaymentCallbacks {
		override fun onChangePaymentClick() {
			onChangePaymentMethodClick()
		}
	}

	override fun onCleared() {
		locationCompositeDisposable.dispose()
		super.onCleared()
	}

	fun onClickSearchPickup() {
		eventsSubject.onNext(Pair(CLICK_PICKUP, null))
	}

	fun onClickSearchDestination() {
		eventsSubject.onNext(Pair(CLICK_DESTINATION, null))
	}

	fun onClickSkipDestination() {
		// The !! throws if pickup was never set; an address that fails isValidAddress makes the UI
		// ask for a house number.
		if (!mainViewModel.pickupAddress.value!!.isValidAddress()) {
			eventsSubject.onNext(Pair(OrderStartState.SHOW_PICKUP_NUMBER, null))
		} else {
			isPreOrderVisible.value = true
		}
	}

	fun onChangePaymentMethodClick() {
		eventsSubject.onNext(Pair(CLICK_PAYMENT, null))
	}

	/**
	 * forceNoDestination lets the caller go on after the user has accepted ordering without a
	 * destination.
	 */
	fun onClickNext(forceNoDestination: Boolean = false) {
		if (!mainViewModel.pickupAddress.value!!.isValidAddress()) {
			eventsSubject.onNext(Pair(OrderStartState.SHOW_PICKUP_NUMBER, null))
			return
		}

		if (mainViewModel.destinationAddress.value?.empty() == true && !forceNoDestination) {
			// A null payment method also counts as requiring a destination, since null is not
			// Cash.
			val isDestinationRequired = mainViewModel.paymentMethod.get()?.paymentType != PaymentType.Cash
			eventsSubject.onNext(Pair(SHOW_MISSING_DESTINATION, isDestinationRequired))
		} else if (mainViewModel.destinationAddress.value?.empty() == false && !mainViewModel.destinationAddress.value!!.isValidAddress()) {
			eventsSubject.onNext(Pair(OrderStartState.SHOW_DESTINATION_NUMBER, null))
		} else {
			fetchDriversNearby()
		}
	}

	fun onClickShowCurrentLocation() {
		eventsSubject.onNext(Pair(CLICK_SHOW_LOCATION, null))
	}

	/**
	 * Returns true when the back press was used: with the driver list shown it asks for a cancel,
	 * with the pre-order shown it closes it, otherwise the caller handles back.
	 */
	fun onClickBack(): Boolean {
		if (isDriversListCardVisible.value == true) {
			eventsSubject.onNext(Pair(OrderStartState.CLICK_CANCEL, null))
		} else if (isPreOrderVisible.value == true) {
			// A fixed corporate voucher is swapped back to Cash when the pre-order card closes.
			if (mainViewModel.paymentMethod.get()?.isVoucherCorporateFixed() == true) {
				mainViewModel.paymentMethod.set(Cash)
			}
			isPreOrderVisible.value = false
			driverNearby.postValue(null)
		} else {
			return false
		}

		return true
	}

	fun onClickClearDestination() {
		mainViewModel.destinationAddress.value = mainViewModel.emptyAddress
	}

	fun onClickFavourite() {
		eventsSubject.onNext(Pair(CLICK_SAVE_FAVOURITE, null))
	}

	fun onClickOrderOptions() {
		eventsSubject.onNext(Pair(CLICK_ORDER_OPTIONS, null))
	}

	fun onClickRequestOrder(targetFlavor: String = BuildConfigHelper.flavor()) {
		// A null pickup passes this check and goes on to the request as null.
		if (mainViewModel.pickupAddress.value != null && !mainViewModel.pickupAddress.value!!.isValidAddress()) {
			eventsSubject.onNext(Pair(SHOW_MISSING_PICKUP, null))
		} else if (mainViewModel.paymentMethod.get()?.paymentType != PaymentType.Cash && !mainViewModel.destinationAddress.value!!.isValidAddress()) {
			eventsSubject.onNext(Pair(SHOW_MISSING_DESTINATION, true))
		} else {
			sendOrderRequest(targetFlavor)
		}
	}

	fun onClickCancelOrder(callback: (() -> Unit)? = null) {
		sendOrderCancel(callback)
	}

	fun discountBannerClicked() {
		// A null visibility value fails the == false test, so the banner event is sent only when
		// the list is known hidden and no drivers are nearby.
		if (isDriversListCardVisible.value == false && !driverNearby.value.hasDrivers()) {
			eventsSubject.onNext(Pair(DISCOUNT_BANNER_CLICK, null))
		}
	}

	/**
	 * Throws if the account interactor holds no client details.
	 */
	fun getAccount(): ClientModel = accountInteractor.clientDetails!!

	fun startListenForLocation() {
		// Clearing first keeps repeated calls from stacking location subscriptions.
		locationCompositeDisposable.clear()
		// The product test drops any fix where either coordinate is exactly 0, e.g. latitude 0.0
		// with longitude 21.0.
		val positionSubscription = orderInteractor.getLocationUpdates(ClientApplication.instance)
			.observeOn(AndroidSchedulers.mainThread())
			.filter { location -> location.latitude * location.longitude != 0.0 }
			.subscribe(
				{ location -> locationData.value = location },
				{ it.printStackTrace() }
			)
		locationCompositeDisposable.add(positionSubscription)
	}

	fun setIsSearching(string: String) {
		// Puts the text in as pickup with 0,0 coordinates while a real address is pending.
		mainViewModel.pickupAddress.value = Address(string, "", 0.0, 0.0)
	}

	/**
	 * The LiveData fields are replaced with new objects rather than reset, so observers of the old
	 * ones get no more updates and the UI must observe again; driverNearby alone is kept and
	 * cleared.
	 */
	fun reset() {
		currentOrderId = 0
		locationData = MutableLiveData()
		isPreOrderVisible = MutableLiveData<Boolean>(false)
		driverNearby.postValue(null)
		isDriversListCardVisible = MutableLiveData<Boolean>(false)
		driversAdapter = DriverAdapter(::sendOrderAcceptDriver)
		// Stops status polling and any open request, cancel or accept; the location subscription
		// is untouched.
		compositeDisposable.clear()
	}

	/**
	 * The callback runs whether the review request succeeds or fails.
	 */
	fun requestAppReview(activity: Activity, callback: () -> Unit) {
		compositeDisposable.add(
			systemInteractor.requestAppReview(activity)
				.subscribeOn(AndroidSchedulers.mainThread())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe({ callback() }, {
					it.printStackTrace()
					callback()
				})
		)
	}

	fun getGeocodeAddress(latLng: LatLng) {
		// Skip unset coordinates
		val hasCoordinates = latLng.latitude * latLng.longitude != 0.0
		if (!hasCoordinates) return

		// Only the latest lookup's result is used; it is applied on the main thread.
		val request = ++geocodeRequest
		// Geocoder lookups block, so they run on the IO dispatcher.
		viewModelScope.launch(Dispatchers.IO) {
			val result = runCatching {
				Geocoder(
					ClientApplication.instance,
					Locale.ENGLISH
				).getFromLocation(latLng.latitude, latLng.longitude, 1)
			}
			result.onSuccess {
				// A null or empty result list is skipped, leaving pickup as it was.
				if (it?.count() ?: 0 > 0) {
					val address = it!![0]
					// Falls back to featureName when no street name is given.
					val patternName = address.thoroughfare ?: address.featureName
					val subPatternName = when (address.subThoroughfare.isNullOrEmpty()) {
						true -> ""
						else -> " ${address.subThoroughfare}"
					}

					// For example thoroughfare "Main St", subThoroughfare "12" and locality "Town"
					// give "Main St 12, Town"; with no subThoroughfare it is "Main St, Town".
					// A missing part is left out, never written as "null".
					val tempAddress = listOf("${patternName.orEmpty()}$subPatternName".trim(), address.locality.orEmpty())
						.filter { part -> part.isNotEmpty() }.joinToString(", ")
					withContext(Dispatchers.Main) {
						// Checked on the main thread, where geocodeRequest is raised, so a slower
						// earlier lookup cannot overwrite a newer one.
						if (request == geocodeRequest) mainViewModel.pickupAddress.value = Address(tempAddress, "", latLng.latitude, latLng.longitude)
					}
				}
			}
			result.onFailure {
				it.printStackTrace()
			}
		}
	}

	/**
	 * Clearing compositeDisposable first stops polling and detaches the request subscription,
	 * while the cached request still runs. If no id has arrived yet, the cancel waits for the
	 * request's id; otherwise it uses currentOrderId. doFinally hides the spinner and calls the
	 * callback on success, error or dispose.
	 */
	private fun sendOrderCancel(callback: (() -> Unit)?) {
		driversAdapter.clearItems()
		compositeDisposable.clear()
		compositeDisposable.add(
			(pendingOrderRequest?.takeIf { currentOrderId == 0L }?.map { it.requestId } ?: Single.just(currentOrderId))
				.flatMapCompletable { orderInteractor.sendOrderCancel(it) }
				.observeOn(AndroidSchedulers.mainThread())
				.doOnSubscribe { waitingVisible.value = true }
				.doFinally {
					waitingVisible.value = false
					callback?.invoke()
				}
				.subscribe {
					isDriversListCardVisible.value = false
					// Polling was disposed above, so a Canceled status is sent locally to
					// listeners.
					orderStatusSubject.onNext(OrderStatusResponse(OrderState.Canceled))
				}
		)
	}

	fun releaseDriverNearby() {
		compositeDisposable.add(
			orderInteractor.releaseDriverNearby()
				.subscribe({}, { it.printStackTrace() })
		)
	}

	private fun sendOrderRequest(flavor: String) {
		driversAdapter.clearItems()
		lastOrderHadBids = false
		val paymentMethod = mainViewModel.paymentMethod.get()
		val orderNotes = mainViewModel.orderNotes.get()
		val pickupAddress = mainViewModel.pickupAddress.value
		val destinationAddress = mainViewModel.destinationAddress.value
		val paymentType = paymentMethod?.paymentType
		// Holds the whole Voucher, or null for other payment types.
		val voucherCode = (paymentMethod as? Voucher)
		val orderOptions = mainViewModel.orderOptions

		// Stored for use outside this call; the !! below relies on it being set here.
		lastOrderRequest = OrderRequest(
			options = orderOptions,
			pickup = pickupAddress,
			destination = destinationAddress,
			notes = orderNotes,
			paymentMethod = paymentType,
			voucher = voucherCode,
			flavour = flavor
		)

		compositeDisposable.add(
			// cache() lets the request finish and keeps its reply when a cancel disposes this subscription
			orderInteractor.sendOrderRequest(lastOrderRequest!!).cache().also { pendingOrderRequest = it }
				.observeOn(AndroidSchedulers.mainThread())
				.doOnSubscribe {
					// Unknown is sent before the server answers so listeners can reset their view
					// of the order.
					orderStatusSubject.onNext(OrderStatusResponse(OrderState.Unknown))
					eventsSubject.onNext(Pair(OrderStartState.SHOW_SEARCH_CAR_DIALOG, driverNearby.value.hasDrivers()))
				}
				.flatMapPublisher {
					// Cancel and accept-driver both use currentOrderId, which stays 0 until the
					// server answers the request; a cancel sent before then waits for this reply.
					currentOrderId = it.requestId
					// distinctUntilChanged drops a polled response equal to the previous one, so
					// unchanged statuses are not handled again.
					orderInteractor
						.fetchOrderStatus(requestId = it.requestId)
						.distinctUntilChanged()
						.observeOn(AndroidSchedulers.mainThread())
				}
				.subscribe(
					{ response ->
						if (response.orderState!! > OrderState.WaitingDrivers) eventsSubject.onNext(Pair(OrderStartState.DISMISS_SEARCH_CAR_DIALOG, null))
						// States ordered after WaitingDrivers have already dismissed the search
						// dialog; shouldEmit becomes true only when the adapter reports that the
						// bids changed.
						var shouldEmit = false
						when (response.orderState) {
							// Final states clear compositeDisposable, which ends this polling
							// subscription; the status is still forwarded below because the
							// callback is already running.
							OrderState.Canceled,
							OrderState.Timeout,
							OrderState.Destination -> {
								isDriversListCardVisible.value = false
								driversAdapter.clearItems()
								compositeDisposable.clear()
							}
							OrderState.DriversAnnounced -> {
								val driverBids = response.driverBids
								if (driverBids != null) {
									// The accept timeout comes from the response, then from the
									// client's account, then defaults to 15.
									shouldEmit = driversAdapter.addItems(
										driverBids.toList(),
										response.acceptTimeout
											?: accountInteractor.clientDetails?.acceptTimeout
											?: 15,
										mainViewModel.paymentMethod.get()
									)
									isDriversListCardVisible.value = true
									lastOrderHadBids = true
								}
							}
							// The driver is taken from the first bid; the payment method is cast
							// to Card or Voucher to match its type.
							OrderState.OnWayToClient -> {
								val paymentType = mainViewModel.paymentMethod.get()?.paymentType ?: PaymentType.Cash
								orderDriverAcceptSubject.onNext(
									Pair(
										OrderDetails(
											id = currentOrderId,
											state = response.orderState,
											pickup = mainViewModel.pickupAddress.value,
											destination = mainViewModel.destinationAddress.value,
											driver = response.driverBids!![0].driver,
											paymentType = paymentType,
											card = if (paymentType == PaymentType.Card) mainViewModel.paymentMethod.get() as Card else null,
											voucher = if (paymentType == PaymentType.Voucher) mainViewModel.paymentMethod.get() as Voucher else null,
											createTs = (System.currentTimeMillis() / 1000).toInt()
										),
										response.driverBids!![0]
									)
								)
							}
							else -> {} // Do nothing
						}

						// Announced bids are only forwarded when the adapter reports a change
						if ((response.orderState == OrderState.DriversAnnounced && shouldEmit) || response.orderState != OrderState.DriversAnnounced) {
							orderStatusSubject.onNext(response)
						}
					},
					{
						// Any failure of the request or polling closes the dialog, then is mapped
						// to a specific event; other exceptions give GENERAL_ERROR.
						eventsSubject.onNext(Pair(OrderStartState.DISMISS_SEARCH_CAR_DIALOG, null))
						when (it) {
							is VoucherNotValidException -> eventsSubject.onNext(Pair(VOUCHER_INVALID, null))
							is NegativeBalanceException -> eventsSubject.onNext(Pair(VOUCHER_AMOUNT_LOW, null))
							is PositiveDebtException -> eventsSubject.onNext(Pair(PAYMENT_FAILED, Debt(it.value, it.paymentId)))
							else -> eventsSubject.onNext(Pair(GENERAL_ERROR, null))
						}
						it.printStackTrace()
					}
				)
		)
	}

	/**
	 * Sends currentOrderId, so it only targets an order once the request reply has set it.
	 */
	private fun sendOrderAcceptDriver(driverBid: DriverBid) {
		compositeDisposable.add(
			orderInteractor.sendOrderAcceptDriver(currentOrderId, driverBid.driver.id)
				.observeOn(AndroidSchedulers.mainThread())
				.doOnSubscribe { waitingVisible.value = true }
				.doFinally { waitingVisible.value = false }
				.subscribe({
					// On success it builds the same OrderDetails as the OnWayToClient status, with
					// the chosen bid's driver and the current time in seconds.
					val paymentType = mainViewModel.paymentMethod.get()?.paymentType ?: PaymentType.Cash
					orderDriverAcceptSubject.onNext(
						Pair(
							OrderDetails(
								id = currentOrderId,
								state = OrderState.OnWayToClient,
								pickup = mainViewModel.pickupAddress.value,
								destination = mainViewModel.destinationAddress.value,
								driver = driverBid.driver,
								paymentType = paymentType,
								card = if (paymentType == PaymentType.Card) mainViewModel.paymentMethod.get() as Card else null,
								voucher = if (paymentType == PaymentType.Voucher) mainViewModel.paymentMethod.get() as Voucher else null,
								createTs = (System.currentTimeMillis() / 1000).toInt()
							), driverBid
						)
					)
				}, { it.printStackTrace() })
		)
	}

	/**
	 * Any earlier nearby-driver hold is released first and a failure there is ignored. An empty
	 * destination is sent as null, the payment type as its numeric value with Cash as the default,
	 * and a voucher's destination tariff when there is one. doFinally opens the pre-order card
	 * even if the fetch fails.
	 */
	fun fetchDriversNearby() {
		if (mainViewModel.pickupAddress.value != null && !mainViewModel.pickupAddress.value!!.isValidAddress()) {
			eventsSubject.onNext(Pair(SHOW_MISSING_PICKUP, null))
		} else {
			compositeDisposable.add(
				orderInteractor.releaseDriverNearby()
					.onErrorComplete()
					.andThen(
						orderInteractor.fetchDriversNearby(
							mainViewModel.pickupAddress.value!!,
							if (mainViewModel.destinationAddress.value!!.empty()) null else mainViewModel.destinationAddress.value,
							mainViewModel.paymentMethod.get()?.paymentType?.value ?: PaymentType.Cash.value,
							(mainViewModel.paymentMethod.get() as? Voucher)?.destinationTariffId
						)
					)
					.observeOn(AndroidSchedulers.mainThread())
					.doOnSubscribe { waitingVisible.value = true }
					.doFinally { waitingVisible.value = false; isPreOrderVisible.value = true }
					.subscribe(
						{ driverNearby.postValue(it) },
						{ it.printStackTrace() }
					)
			)
		}
	}

}
