package eu.velromex.client.main.menu.payment.retry

import eu.velromex.client.BaseViewModel
import eu.velromex.client.adapter.PaymentMethodAdapter
import eu.velromex.client.main.MainViewModel
import eu.velromex.library.di.VelroMexLibrary
import eu.velromex.library.network.exceptions.PaymentFailedException
import eu.velromex.library.repository.model.account.Debt
import eu.velromex.library.repository.model.payment.Card
import eu.velromex.library.repository.model.payment.PaymentMethod
import eu.velromex.library.system.logging.Logger
import eu.velromex.library.usecase.usecases.ClientAccountUseCase

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.PublishSubject

/**
 * Pays an outstanding debt with one of the client's cards. Only cards are listed; the debt comes
 * from the screen's arguments.
 */
class RetryPaymentViewModel : BaseViewModel() {

    private val accountInteractor: ClientAccountUseCase = VelroMexLibrary.getClientAccountInteractor()

    lateinit var mainViewModel: MainViewModel
    lateinit var debt: Debt

    /**
     * The card the payment is retried with; null until the user picks one or a card is active.
     */
    private var selectedCard: Card? = null

    val eventsSubject: PublishSubject<Pair<PaymentMethodState, Any?>> = PublishSubject.create()

    val paymentMethodAdapter: PaymentMethodAdapter by lazy {
        PaymentMethodAdapter(
            { paymentMethod -> selectCard(paymentMethod) },
            { paymentMethod ->
                // Deletion is confirmed by the screen first, which then calls deleteCard.
                eventsSubject.onNext(Pair(PaymentMethodState.CLICK_DELETE_CARD, paymentMethod))
            },
            mainViewModel.discountCampaigns.get())
    }

    fun addCardButtonClicked() {
        eventsSubject.onNext(Pair(PaymentMethodState.CLICK_ADD_CARD, null))
    }

    fun getPaymentMethods() {
        val paymentMethodsObs = accountInteractor.fetchPaymentMethods()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { waitingVisible.postValue(true) }
            .doFinally { waitingVisible.postValue(false) }

        compositeDisposable.add(paymentMethodsObs.subscribe(
            { paymentMethods ->
                val cards = paymentMethods.cards?.filter { !it.isExpired && !it.isBlocked }
                paymentMethodAdapter.clearItems()
                paymentMethodAdapter.addItems(cards)
                mainViewModel.cards.set(paymentMethods.cards)

                // A card chosen earlier stays chosen while it is still listed; otherwise the
                // active card, if any, is preselected.
                val card = cards?.firstOrNull { it.id == selectedCard?.id } ?: cards?.firstOrNull { it.active }
                selectedCard = card
                if (card != null) paymentMethodAdapter.selectItem(card)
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

        compositeDisposable.add(deleteCardObs.subscribe(
            {
                paymentMethodAdapter.removeItem(card)
                if (selectedCard?.id == card.id) selectedCard = null
                getPaymentMethods()
            },
            { error ->
                error.printStackTrace()
            }
        ))
    }

    fun retryPaymentClick() {
        val card = selectedCard ?: run {
            eventsSubject.onNext(Pair(PaymentMethodState.PLEASE_SELECT_CARD, null))
            return
        }
        val paymentId = debt.paymentId

        val retryObs = accountInteractor.retryPayment(paymentId, card.id)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { waitingVisible.postValue(true) }
            .doFinally { waitingVisible.postValue(false) }

        compositeDisposable.add(retryObs.subscribe(
            {
                eventsSubject.onNext(Pair(PaymentMethodState.PAYMENT_RETRY_SUCCESS, null))
            },
            { error ->
                Logger.e(error)
                // A refused charge is finished on the card payment page, where the bank can ask
                // for 3-D Secure; the screen opens it with both ids.
                if (error is PaymentFailedException)
                    eventsSubject.onNext(Pair(PaymentMethodState.PAYMENT_RETRY_FAILED_3DS, Pair(paymentId, card.id)))
                else
                    eventsSubject.onNext(Pair(PaymentMethodState.PAYMENT_RETRY_FAILED_GENERIC, null))
            }
        ))
    }

    private fun selectCard(paymentMethod: PaymentMethod) {
        if (paymentMethod is Card) {
            selectedCard = paymentMethod
            paymentMethodAdapter.selectItem(paymentMethod)
        }
    }
}
