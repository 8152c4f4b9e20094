/*
 * Loads the client's favourite addresses from the library's account interactor into an adapter and
 * keeps an empty-list flag matching it. The list loads when the view model is created and reloads
 * after each deletion.
 */
package eu.velromex.client.main.menu.favaddresses

import androidx.databinding.ObservableBoolean
import eu.velromex.client.BaseViewModel
import eu.velromex.client.adapter.FavouriteAddressesAdapter
import eu.velromex.library.di.VelroMexLibrary
import eu.velromex.library.repository.model.account.FavouriteAddress

class FavouriteAddressesViewModel : BaseViewModel() {

    private val clientAccountInteractor = VelroMexLibrary.clientAccountInteractor

    val favAddressesAdapter = FavouriteAddressesAdapter()
    val listEmpty = ObservableBoolean(false)

    init {
        getFavAddresses()
    }

    fun getFavAddresses() {
        with (favAddressesAdapter) {
            clearItems()
            addItems(clientAccountInteractor.favouriteAddresses)
        }
        // Read after the refill, so the flag is true when the interactor returned no addresses.
        listEmpty.set(favAddressesAdapter.itemCount == 0)
    }

    fun deleteAddress(address: FavouriteAddress) {
        clientAccountInteractor.deleteFavouriteAddress(address)
        // Reloads so the adapter and the empty flag reflect the list after deletion.
        getFavAddresses()
    }
}
