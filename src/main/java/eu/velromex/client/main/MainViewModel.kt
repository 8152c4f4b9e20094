/*
 * Holds the state for one order's lifecycle: addresses, options, notes, payment choice, the
 * selected driver bid and chat. Construction loads client details, starts a delayed payment-method
 * fetch and registers a listener that recomputes the promotions flag. Network calls are Rx streams
 * observed on the main thread, with the waiting indicator toggled around them and disposables kept
 * in the shared composite. resetOrder clears the per-order state but keeps the pickup address,
 * then fetches payment methods again.
 */
package eu.velromex.client.main

import androidx.databinding.Observable
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import eu.velromex.client.BaseViewModel
import eu.velromex.client.adapter.ChatMessagesAdapter
import eu.velromex.client.utils.BuildConfigHelper
import eu.velromex.library.di.VelroMexLibrary
import eu.velromex.library.repository.model.account.ClientModel
import eu.velromex.library.repository.model.account.DiscountCampaign
import eu.velromex.library.repository.model.account.ReferralCampaign
import eu.velromex.library.repository.model.order.Address
import eu.velromex.library.repository.model.order.DriverBid
import eu.velromex.library.repository.model.order.OrderDetails
import eu.velromex.library.repository.model.order.OrderOptions
import eu.velromex.library.repository.model.order.TextMessage
import eu.velromex.library.repository.model.payment.Card
import eu.velromex.library.repository.model.payment.Cash
import eu.velromex.library.repository.model.payment.PaymentMethod
import eu.velromex.library.repository.model.payment.PaymentMethods
import eu.velromex.library.repository.model.payment.PaymentType
import eu.velromex.library.repository.model.payment.Voucher
import eu.velromex.library.repository.model.payment.VoucherType
import io.reactivex.android.schedulers.AndroidSchedulers
import timber.log.Timber
import java.util.concurrent.TimeUnit

class MainViewModel : BaseViewModel() {

    private val accountInteractor = VelroMexLibrary.getClientAccountInteractor()
    private val orderInteractor = VelroMexLibrary.getClientOrderInteractor()

    lateinit var clientModel: ClientModel
    init { loadClientModel() }
    /**
     * The !! throws NullPointerException when the interactor has no client details, so
     * construction fails in that case.
     */
    fun loadClientModel() { clientModel = accountInteractor.clientDetails!! }

    var addressSetFromFav: Boolean = false

    val paymentMethod = ObservableField<PaymentMethod>(Cash)
    val vouchers = ObservableField<List<Voucher>>(listOf())
    val cards = ObservableField<List<Card>>(listOf())
    val availablePromotions = ObservableBoolean(false)

    /**
     * A single shared instance that marks an address as unset and is reassigned on reset.
     */
    val emptyAddress = Address("", "", 0.0, 0.0)
    var discountCampaigns = ObservableField<List<DiscountCampaign>>()
    var referralCampaign: ReferralCampaign? = null

    val pickupAddress = MutableLiveData<Address>(emptyAddress)
    val destinationAddress = MutableLiveData<Address>(emptyAddress)
    val orderOptions = OrderOptions()
    val orderNotes = ObservableField("")
    val activeOrderDetails = ObservableField<OrderDetails>()
    val selectedDriverBid = ObservableField<DriverBid?>()
    val chatMessageText = ObservableField("")
    val chatMessages = ArrayList<TextMessage>()
    val chatMessagesAdapter = ChatMessagesAdapter()

    fun getActiveCampaigns(callback: () -> Unit) {
        // Outside VelroMex builds the campaigns are never fetched, and the callback runs at once.
        if (BuildConfigHelper.isVelroMex())
            // doFinally hides the indicator and runs the callback on success, on error and on
            // disposal, so callers are always released.
            accountInteractor.fetchActiveCampaigns()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { waitingVisible.postValue(true) }
                .doFinally { waitingVisible.postValue(false); callback() }
                .subscribe({ campaigns ->
                    referralCampaign = campaigns.referral
                    discountCampaigns.set(campaigns.discount)
                }, { it.printStackTrace() })
                .let(compositeDisposable::add)
        else
            callback()
    }

    init { getPaymentMethods() }
    private fun getPaymentMethods() {
        // doOnSubscribe sits above delaySubscription, so the waiting indicator appears only when
        // the delayed subscription starts, two seconds after this call.
        accountInteractor.fetchPaymentMethods()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { waitingVisible.postValue(true) }
            .doFinally { waitingVisible.postValue(false) }
            .delaySubscription(2L, TimeUnit.SECONDS)
            .subscribe({ methods -> setPaymentMethods(methods) }, { it.printStackTrace() })
            .let(compositeDisposable::add)
    }

    /**
     * Vouchers and cards are stored first, then a payment method is chosen. With an active order,
     * the order's card wins, then its voucher, then Cash. The when branch runs only when there is
     * no active order, because the let block returns Unit, which is never null. For example, with
     * type Card and cards [inactive A, active B], B is selected; with no active card, Cash is
     * selected.
     */
    fun setPaymentMethods(paymentMethods: PaymentMethods) {
        vouchers.set(paymentMethods.vouchers)
        cards.set(paymentMethods.cards)
        activeOrderDetails.get()?.let {
            paymentMethod.set(it.card ?: it.voucher ?: Cash)
        } ?: when (paymentMethods.method) {
            PaymentType.Card -> paymentMethod.set(paymentMethods.cards?.firstOrNull { it.active } ?: Cash)
            else -> paymentMethod.set(Cash)
        }
    }

    /**
     * Pickup is left untouched so the next order can start from it.
     */
    fun resetOrder() {
        destinationAddress.value = emptyAddress
        orderOptions.clear()
        orderNotes.set("")
        activeOrderDetails.set(null)
        selectedDriverBid.set(null)
        addressSetFromFav = false
        resetChatAdapter()
        // A chosen card survives the reset, but a voucher falls back to Cash.
        if (paymentMethod.get() !is Card) paymentMethod.set(Cash)
        availablePromotions.set(false)
        // Reloads vouchers and cards, which re-applies the selection rules above now that there is
        // no active order.
        getPaymentMethods()
    }
    fun resetChatAdapter() {
        // Also cleared by resetOrder, so this can be called alone when only the chat should be
        // dropped.
        selectedDriverBid.set(null)
        chatMessages.clear()
        chatMessagesAdapter.setItemsList(listOf())
    }

    fun userOffline() {
        accountInteractor.userOffline()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ Timber.d("[userOffline] userOffline sent before destroy") }, { it.printStackTrace() })
            .let(compositeDisposable::add)
    }

    // BUTTON ACTIONS

    fun buttonSendChatMessageClick() {
        // Null or blank text sends nothing.
        val message: String = chatMessageText.get() ?: return
        if (message.isBlank())
            return

        orderInteractor.sendChatMessage(message)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe( {
                // The message is appended locally only after the send succeeds, and the input is
                // then cleared.
                chatMessages.add(TextMessage("me", 0, System.currentTimeMillis(), message))
                chatMessagesAdapter.setItemsList(chatMessages); chatMessageText.set("")
            }, { it.printStackTrace() })
            .let(compositeDisposable::add)
    }

    private val paymentMethodChangeCallback =
        object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                // Promotions are offered when the current method is not a voucher and at least one
                // voucher is Fixed. For example, Cash with [Fixed] gives true, and Voucher with
                // [Fixed] gives false.
                availablePromotions.set(paymentMethod.get()?.paymentType != PaymentType.Voucher &&
                        vouchers.get()?.any { it.type == VoucherType.Fixed } ?: false)
            }
    }

    init {
        // The listener is declared above this block, so it is already initialised when it is
        // registered; changes to either field recompute availablePromotions.
        paymentMethod.addOnPropertyChangedCallback(paymentMethodChangeCallback)
        vouchers.addOnPropertyChangedCallback(paymentMethodChangeCallback)
    }
}
