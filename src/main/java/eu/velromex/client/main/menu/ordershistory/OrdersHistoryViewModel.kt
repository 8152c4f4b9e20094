/*
 * Keeps the order history adapter and its paging state in a view model, so they survive while the
 * fragment's view is recreated. fetchOrderHistory asks the client order interactor for a range of
 * orders and appends each result to the adapter. It also updates waitingVisible, listEmpty and the
 * paging flags that the fragment reads to decide on the next request.
 */
package eu.velromex.client.main.menu.ordershistory

import androidx.databinding.ObservableBoolean
import eu.velromex.client.BaseViewModel
import eu.velromex.client.adapter.OrdersHistoryAdapter
import eu.velromex.library.di.VelroMexLibrary
import eu.velromex.library.usecase.usecases.ClientOrderUseCase
import io.reactivex.android.schedulers.AndroidSchedulers

class OrdersHistoryViewModel : BaseViewModel() {

    private val orderInteractor: ClientOrderUseCase = VelroMexLibrary.getClientOrderInteractor()
    var ordersAdapter: OrdersHistoryAdapter =
        OrdersHistoryAdapter()
    var loadDataCompleted = false
    var lastWasError = false
    var loadCount = 0
    val listEmpty = ObservableBoolean(false)

    fun fetchOrderHistory(startIndex: Int, count: Int) {
        // The interactor gets a start and an end index, e.g. (20, 10) becomes 20 to 30. The
        // subscription is added to compositeDisposable.
        compositeDisposable.add(
            orderInteractor.fetchOrderHistory(
                startIndex,
                startIndex + count
            ).observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { waitingVisible.value = true }
                .doFinally {
                    // doFinally runs after both success and error, so the wait state always clears
                    // and listEmpty reflects the adapter after any new items.
                    waitingVisible.value = false
                    listEmpty.set(ordersAdapter.itemCount == 0)
                }
                .subscribe({ orderList ->
                    if (ordersAdapter.addItems(orderList)) {
                        // Counts successful pages, which the fragment multiplies by 10 for the
                        // next offset.
                        loadCount++
                    } else {
                        // Once addItems reports false, the fragment stops requesting further
                        // pages.
                        loadDataCompleted = true
                    }
                }, {
                    // Lets the fragment retry from the same scroll position.
                    lastWasError = true
                    it.printStackTrace()
                })
        )
    }
}
