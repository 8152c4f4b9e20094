package eu.velromex.client.main.menu.favaddresses.save

import android.view.View
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import eu.velromex.client.BaseViewModel
import eu.velromex.library.di.VelroMexLibrary
import eu.velromex.library.repository.model.account.FavouriteAddress
import eu.velromex.library.repository.model.order.Address
import eu.velromex.library.usecase.usecases.ClientAccountUseCase
import io.reactivex.subjects.PublishSubject

/**
 * Saves the current pickup address, with the order notes, under a name the user gives it.
 */
class SaveFavouriteAddressViewModel : BaseViewModel() {

    private val accountInteractor: ClientAccountUseCase = VelroMexLibrary.getClientAccountInteractor()

    val address: ObservableField<Address> = ObservableField()
    val notes: ObservableField<String> = ObservableField("")
    val addressName: ObservableField<String> = ObservableField("")
    val errorVisibility: ObservableInt = ObservableInt(View.GONE)

    /**
     * Emits once the screen should close: after a save, or when the user closes it.
     */
    val closeSubject: PublishSubject<Boolean> = PublishSubject.create()

    fun onSaveAddressClick() {
        val name = addressName.get()
        val address = address.get() ?: return
        // A favourite needs a name; the error stays until a named save.
        if (name.isNullOrBlank()) {
            errorVisibility.set(View.VISIBLE)
            return
        }
        errorVisibility.set(View.GONE)
        accountInteractor.saveFavouriteAddress(FavouriteAddress(name.trim(), address, notes.get() ?: ""))
        closeSubject.onNext(true)
    }

    fun onCloseClick() {
        closeSubject.onNext(false)
    }
}
