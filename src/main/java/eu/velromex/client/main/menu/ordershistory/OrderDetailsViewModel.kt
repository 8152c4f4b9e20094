package eu.velromex.client.main.menu.ordershistory

import eu.velromex.client.BaseViewModel
import eu.velromex.client.utils.ICallTaxiParams
import eu.velromex.library.di.VelroMexLibrary
import eu.velromex.library.repository.model.history.OrderHistoryItem
import eu.velromex.library.repository.model.payment.PaymentType
import eu.velromex.library.usecase.usecases.ClientOrderUseCase
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.PublishSubject

/**
 * Holds the order shown on the details screen and sends its review: a star rating and an optional
 * tip.
 */
class OrderDetailsViewModel : BaseViewModel() {

    private val orderInteractor: ClientOrderUseCase = VelroMexLibrary.getClientOrderInteractor()

    lateinit var orderItem: OrderHistoryItem
    var sourceType: ReviewSource = ReviewSource.SIDE_MENU
        set(value) {
            field = value
            // A card or voucher trip that just ended makes the app-review prompt due (OrderStartFragment.checkAppReview).
            if (value == ReviewSource.END_OF_TRIP && orderItem.paymentType.let { it != null && it != PaymentType.Cash })
                VelroMexLibrary.sharedPrefsStorage.putBoolean(ICallTaxiParams.PREF_KEY_CASHLESS_ORDER_COMPLETED, true)
        }

    /**
     * Emits (true, null) when the review was sent, or (false, error) when it failed.
     */
    val reviewResultSubject: PublishSubject<Pair<Boolean, Throwable?>> = PublishSubject.create()

    fun sendReview(rating: Int, tips: Int) {
        orderInteractor.reviewOrder(orderItem.orderId, rating, tips = tips)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { waitingVisible.postValue(true) }
            .doFinally { waitingVisible.postValue(false) }
            .subscribe({
                reviewResultSubject.onNext(Pair(true, null))
            }, {
                it.printStackTrace()
                reviewResultSubject.onNext(Pair(false, it))
            })
            .let(compositeDisposable::add)
    }
}
