package eu.velromex.client.main.menu.ordershistory

import eu.velromex.client.BaseViewModel
import eu.velromex.library.di.VelroMexLibrary
import eu.velromex.library.repository.model.history.OrderHistoryItem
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
