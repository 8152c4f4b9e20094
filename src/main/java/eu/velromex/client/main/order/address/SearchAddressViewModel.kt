package eu.velromex.client.main.order.address

import eu.velromex.client.BaseViewModel
import eu.velromex.client.utils.empty
import eu.velromex.library.di.VelroMexLibrary
import eu.velromex.library.repository.model.account.FavouriteAddress
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.PublishSubject
import timber.log.Timber

class SearchAddressViewModel : BaseViewModel() {

    private val clientAccountInteractor = VelroMexLibrary.clientAccountInteractor
    private val clientOrderInteractor = VelroMexLibrary.clientOrderInteractor

    /**
     * Emits after each load of the recent addresses; true when at least one was found.
     */
    val recentAddressesSubject = PublishSubject.create<Boolean>()

    /**
     * Addresses of the last orders, wrapped without a name, so the adapter shows them as recent.
     */
    val recentAddresses = ArrayList<FavouriteAddress>()

    val favouriteAddress = ArrayList<FavouriteAddress>(clientAccountInteractor.favouriteAddresses)

    fun getRecentAddresses() {
        compositeDisposable.add(
            clientOrderInteractor.fetchLastOrders(RECENT_ORDERS_LIMIT)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ orders ->
                    recentAddresses.clear()
                    // Newest order first; destination before pickup. The same address text is
                    // listed once, and addresses without coordinates are left out.
                    orders.flatMap { listOfNotNull(it.destination, it.pickup) }
                        .filter { !it.empty() }
                        .distinctBy { it.address }
                        .mapTo(recentAddresses) { FavouriteAddress(null, it, "") }
                    recentAddressesSubject.onNext(recentAddresses.isNotEmpty())
                }, {
                    Timber.e(it)
                    recentAddressesSubject.onNext(recentAddresses.isNotEmpty())
                })
        )
    }

    companion object {
        private const val RECENT_ORDERS_LIMIT = 5
    }
}
