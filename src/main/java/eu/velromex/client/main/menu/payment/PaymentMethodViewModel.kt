/*
 * Backs a payment-method picker. It loads saved methods through the account use case, splits
 * vouchers between two adapters, picks the current method on the shared MainViewModel, and saves
 * the user's choice. Clicks and results go to the screen through eventsSubject as
 * state-and-payload pairs. A floating voucher takes a longer path: destinations are fetched near
 * lastLocation, and if corporate destinations come back, the screen picks addresses and returns
 * them through fixedAddressSet before the save. mainViewModel must be assigned before
 * paymentMethodAdapter is first read or any load result arrives.
 */
package eu.velromex.client.main.menu.payment

import android.location.Location
import android.view.View

import androidx.databinding.ObservableInt

import eu.velromex.client.BaseViewModel
import eu.velromex.client.ClientApplication
import eu.velromex.client.adapter.PaymentMethodAdapter
import eu.velromex.client.adapter.VoucherAdapter
import eu.velromex.client.main.MainViewModel
import eu.velromex.library.di.VelroMexLibrary
import eu.velromex.library.repository.model.order.Address
import eu.velromex.library.repository.model.payment.Card
import eu.velromex.library.repository.model.payment.Cash
import eu.velromex.library.repository.model.payment.PaymentMethod
import eu.velromex.library.repository.model.payment.PaymentType
import eu.velromex.library.repository.model.payment.Voucher
import eu.velromex.library.repository.model.payment.VoucherType
import eu.velromex.library.system.logging.Logger
import eu.velromex.library.usecase.usecases.ClientAccountUseCase
import eu.velromex.library.usecase.usecases.ClientOrderUseCase

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.PublishSubject

import java.util.concurrent.TimeUnit

class PaymentMethodViewModel: BaseViewModel() {

    private val orderInteractor: ClientOrderUseCase = VelroMexLibrary.getClientOrderInteractor()
    private val accountInteractor: ClientAccountUseCase = VelroMexLibrary.getClientAccountInteractor()

    /**
     * Must be assigned right after construction; both adapters' callbacks and every load result
     * read it.
     */
    lateinit var mainViewModel: MainViewModel

    /**
     * Holds a floating voucher from its click until fixedAddressSet. It is cleared after a save
     * succeeds or fails, or when an address is missing.
     */
    private var pendingVoucherSelection: Voucher? = null
    /**
     * Filled at most once, from the first location update, and only if isUsableLocation accepts
     * it. It may stay null and is then passed to fetchAddressDestinations as null.
     */
    var lastLocation: Location? = null

    val eventsSubject: PublishSubject<Pair<PaymentMethodState, Any?>> = PublishSubject.create()
    /**
     * Picking a voucher here sets it on mainViewModel directly, without a save call. Sharing sends
     * the voucher value converted with toInt.
     */
    val vouchersAdapter = VoucherAdapter(
        { voucher ->
            mainViewModel.paymentMethod.set(voucher)
            eventsSubject.onNext(Pair(PaymentMethodState.CLICK_ACTIVATE_VOUCHER, null))
        }, { voucher ->
            eventsSubject.onNext(Pair(PaymentMethodState.CLICK_SHARE_VOUCHER, voucher.value.toInt()))
        }
    )
    /**
     * Built lazily because it reads mainViewModel.discountCampaigns, and mainViewModel is not
     * assigned yet at construction.
     */
    val paymentMethodAdapter: PaymentMethodAdapter by lazy {
        PaymentMethodAdapter(
            { paymentMethod ->
                // Floating vouchers may need a fixed destination before they can be saved
                if (paymentMethod is Voucher && paymentMethod.type == VoucherType.Floating)
                {
                    pendingVoucherSelection = paymentMethod
                    fetchVoucherDestinations(paymentMethod)
                }
                else
                    savePaymentMethod(paymentMethod)
            },
            { paymentMethod ->
                eventsSubject.onNext(Pair(PaymentMethodState.CLICK_DELETE_CARD, paymentMethod))
            },
            mainViewModel.discountCampaigns.get())
    }

    val vouchersTitleVisibility = ObservableInt(View.GONE)

    init {
        startListenForLocation()
    }

    fun addCardButtonClicked() {
        eventsSubject.onNext(Pair(PaymentMethodState.CLICK_ADD_CARD, null))
    }

    fun getPaymentMethods() {
        // delaySubscription holds the request, and with it the spinner, for one second.
        val paymentMethodsObs = accountInteractor.fetchPaymentMethods()
            .delaySubscription(1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { waitingVisible.postValue(true) }
            .doFinally { waitingVisible.postValue(false) }

        compositeDisposable.add(paymentMethodsObs.subscribe(
            { paymentMethods ->
                vouchersAdapter.clearItems()
                // Non-floating vouchers go in the voucher list. Floating ones are listed with Cash
                // and the cards below.
                vouchersAdapter.addItems(paymentMethods.vouchers?.filter { it.type != VoucherType.Floating })
                vouchersTitleVisibility.set(if (vouchersAdapter.itemCount > 0 ) View.VISIBLE else View.GONE)

                paymentMethodAdapter.clearItems()
                paymentMethodAdapter.addItems(listOf(Cash))
                paymentMethodAdapter.addItems(paymentMethods.cards)
                paymentMethodAdapter.addItems(paymentMethods.vouchers?.filter { it.type == VoucherType.Floating })

                // A voucher already chosen is kept. Otherwise the server's method decides: Card
                // picks the first active card, or Cash if none is active; any other type picks
                // Cash.
                if (mainViewModel.paymentMethod.get() !is Voucher) {
                    when(paymentMethods.method) {

                        PaymentType.Card ->
                            mainViewModel.paymentMethod.set(paymentMethods.cards?.firstOrNull { it.active } ?: Cash)

                        else ->
                            mainViewModel.paymentMethod.set(Cash)
                    }
                }
                // By this point the current method is either the voucher kept above or the Cash or
                // card just set, so the cast holds.
                paymentMethodAdapter.selectItem(mainViewModel.paymentMethod.get() as PaymentMethod)
                if (mainViewModel.paymentMethod.get() is Voucher)
                    vouchersAdapter.selectItem(mainViewModel.paymentMethod.get() as Voucher)
                mainViewModel.vouchers.set(paymentMethods.vouchers)
            },
            { error ->
                Logger.e(error)
            }
        ))
    }

    fun deleteCard(card: Card) {
        val deleteCardObs = accountInteractor.deletePaymentMethod(card)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { waitingVisible.postValue(true) }
            .doFinally { waitingVisible.postValue(false) }
            .doOnComplete { getPaymentMethods() }

        compositeDisposable.add(deleteCardObs.subscribe(
            {
                paymentMethodAdapter.removeItem(card)
            },
            { error ->
                error.printStackTrace()
            }
        ))
    }

    /**
     * Both addresses are needed to go on. A null one means the user backed out, so the pending
     * voucher is dropped.
     */
    fun fixedAddressSet(pickup: Address?, destination: Address?) {
        if (pickup != null && destination != null) {
            mainViewModel.pickupAddress.value = pickup
            mainViewModel.destinationAddress.value = destination
            // The destination's tariff id is preferred. If the destination has none, the pickup's
            // is used.
            pendingVoucherSelection?.destinationTariffId = destination.destinationTariffId ?: pickup.destinationTariffId
            // Expects a floating voucher click to have set pendingVoucherSelection first.
            savePaymentMethod(pendingVoucherSelection!!, goBack = true)
        }
        else
            pendingVoucherSelection = null
    }

    private fun savePaymentMethod(paymentMethod: PaymentMethod, goBack: Boolean = false) {
        val savePaymentMethod = accountInteractor.savePaymentMethod(paymentMethod)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { waitingVisible.postValue(true) }
            .doFinally { waitingVisible.postValue(false) }

        compositeDisposable.add(savePaymentMethod.subscribe(
            {
                paymentMethodAdapter.selectItem(paymentMethod)
                mainViewModel.paymentMethod.set(paymentMethod)
                pendingVoucherSelection = null
                if (goBack)
                    // A payload of true marks a return from the corporate address flow. A voucher
                    // list click sends null instead.
                    eventsSubject.onNext(Pair(PaymentMethodState.CLICK_ACTIVATE_VOUCHER, true))
            },
            { error ->
                Logger.e(error)
                pendingVoucherSelection = null
            }
        ))
    }

    private fun fetchVoucherDestinations(voucher: Voucher) {
        var fetchDestinations = accountInteractor.fetchAddressDestinations(voucher.id, lastLocation)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { waitingVisible.postValue(true) }
            .doFinally { waitingVisible.postValue(false) }

        compositeDisposable.add(fetchDestinations.subscribe(
            { destinations ->
                if (destinations.location != null && destinations.destinations?.isNotEmpty() == true) {
                    voucher.isCorporateFixed = true
                    eventsSubject.onNext(Pair(PaymentMethodState.CLICK_ACTIVATE_VOUCHER_CORPORATE, destinations))
                }
                else
                    savePaymentMethod(voucher)
            },
            { error ->
                Logger.e(error)
            }
        ))
    }

    private fun startListenForLocation() {
        // This runs from init, before anything else is added. Calling it later would dispose
        // pending loads and saves.
        compositeDisposable.clear()
        val locationUpdatesObs = orderInteractor.getLocationUpdates(ClientApplication.instance)
            .firstElement()
            .observeOn(AndroidSchedulers.mainThread())
            .filter { isUsableLocation(it) }

        compositeDisposable.add(locationUpdatesObs.subscribe(
            { location ->
                lastLocation = location
            },
            { error ->
                error.printStackTrace()
            }
        ))
    }
}
